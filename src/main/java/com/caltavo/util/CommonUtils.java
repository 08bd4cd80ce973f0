/*
 * Stateless helpers that read login state from SpUtil and the SdkConfig singleton, build the
 * current Account from SdkConfig, fetch the device id and check whether an Activity can still be
 * used for UI.
 */
package com.caltavo.util;

import android.app.Activity;
import android.provider.Settings;
import android.text.TextUtils;

import com.caltavo.base.SdkConfig;
import com.caltavo.entity.Account;

/**
 * 通用工具
 */
public class CommonUtils {

    /**
     * 是否保存过可自动登录的账号（SpUtil 中的用户名和密码）
     */
    public static boolean hasSavedAccount(Activity activity) {
        // SpUtil.getString gives "" for a missing key, so a missing name or a missing password
        // makes this false; both must be non-empty.
        return isNotEmpty(SpUtil.getString(activity, "user_name"))
                && isNotEmpty(SpUtil.getString(activity, "password"));
    }

    /**
     * 已登录：SdkConfig 中有 userId（切换账号时清空）
     */
    public static boolean isLoggedIn() {
        // Only the user id is checked, so a token or name left in SdkConfig without an id still
        // counts as logged out.
        return isNotEmpty(SdkConfig.getInstance().getUserId());
    }

    /**
     * 当前登录的账号
     */
    public static Account getUserInfo() {
        SdkConfig config = SdkConfig.getInstance();
        // A new Account is filled on each call from SdkConfig's current id, name, token and
        // avatar.
        Account account = new Account();
        account.setId(config.getUserId());
        account.setUsername(config.getUserName());
        account.setToken(config.getToken());
        account.setAvatar(config.getAvatar());
        return account;
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Activity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * Activity 未结束、未销毁
     */
    public static boolean isActivityValid(Activity activity) {
        // isDestroyed needs API level 17 or above; the null check comes first so a null activity
        // returns false without throwing.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
