/*
 * Checks a gateway reply's signature by recomputing the HMAC-SHA256 of the text with the shared
 * key and comparing the lowercase hex forms.
 */
package com.bramelio.plugin.core.crypto;

import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应答验签<br>
 * 签名为待验签报文UTF-8字节的 HMAC-SHA256(密钥为共享密钥字符串UTF-8字节)，小写十六进制
 */
public final class SignatureVerifier {

    private SignatureVerifier() {
    }

    /**
     * 验签
     *
     * @param data      待验签报文
     * @param signature 应答中的签名
     * @param key       共享密钥
     * @return 签名是否一致
     */
    public static boolean verify(String data, String signature, String key) throws Exception {
        // A missing signature fails the check instead of throwing.
        if (signature == null) {
            return false;
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
        byte[] sign = mac.doFinal(data.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : sign) {
            // Masking gives the unsigned byte, so -1 prints as ff; the 32 MAC bytes give 64 hex
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        // The given signature is lowercased first so that uppercase hex also matches;
        // MessageDigest.isEqual does not stop at the first differing byte.
        return MessageDigest.isEqual(hex.toString().getBytes("UTF-8"),
                signature.toLowerCase().getBytes("UTF-8"));
    }
}
