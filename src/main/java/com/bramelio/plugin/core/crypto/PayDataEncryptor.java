/*
 * Encrypts a request body with AES-128 in CBC mode and returns one Base64 string holding the IV
 * followed by the ciphertext, for the encrypted gateway address.
 */
package com.bramelio.plugin.core.crypto;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文加密<br>
 * AES/CBC/PKCS5Padding，密钥为共享密钥字符串UTF-8字节的SHA-256的前16字节；
 * 结果为 随机IV(16字节)+密文 的URL安全Base64(无换行、无填充)
 */
public final class PayDataEncryptor {

    private PayDataEncryptor() {
    }

    /**
     * 加密
     *
     * @param key  共享密钥
     * @param data 明文报文
     * @return 加密后的报文
     */
    public static String encrypt(String key, byte[] data) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        // Only the first 16 of SHA-256's 32 bytes are used, which makes this AES-128.
        SecretKeySpec keySpec = new SecretKeySpec(digest, 0, 16, "AES");
        byte[] iv = new byte[16];
        // A new random IV on every call makes equal bodies encrypt differently; it is sent in
        // front so the receiver can decrypt.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        // Example: a 20-byte body pads to 32 ciphertext bytes, and with the 16 IV bytes makes 48,
        // which encode to 64 characters with the URL alphabet.
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
