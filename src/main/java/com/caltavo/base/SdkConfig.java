/*
 * Holds one process-wide set of SDK values as plain fields behind getters and setters: app
 * identity, account, game role and server, splash data, and preset registration credentials.
 * Callers get the single instance through getInstance and read back what earlier steps stored.
 * Nothing here checks, saves or clears a value, so each String stays null, and orientation stays
 * 0, until it is set. Only getInstance is synchronized; the fields are read and written without
 * locking.
 */
package com.caltavo.base;

import android.content.Context;

/**
 * SDK 运行时配置（单例）：init、登录、进入游戏、更新等级时保存的值
 */
public class SdkConfig {

    /**
     * Created on the first getInstance call and never replaced after that.
     */
    private static SdkConfig instance;

    private Context context;
    private String appId;
    private String appKey;
    private String channel;
    private int orientation;
    /**
     * PayDialog.sessionArgs sends userId and token, together with appId, on each payment request,
     * and PayDialog shows userName as the paying account.
     */
    private String userId;
    private String userName;
    private String token;
    private String refreshToken;
    private String avatar;
    private String password;
    private String sessionId;
    private String sessionKey;
    private String roleId;
    private String roleName;
    /**
     * roleLevel is stored as a String, the same type ApiConfig's builders take for the "rl" value.
     */
    private String roleLevel;
    private String serverId;
    private String serverArea;
    private String splashImage;
    private String splashLink;
    /**
     * RegUsernameCallback fills these two fields: the username from the server's data and the
     * password from request.randomDigits().
     */
    private String presetUsername;
    private String presetPassword;

    private SdkConfig() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized SdkConfig getInstance() {
        if (instance == null) {
            instance = new SdkConfig();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerArea(String serverArea) {
        this.serverArea = serverArea;
    }

    public void setSplashImage(String splashImage) {
        this.splashImage = splashImage;
    }

    public void setSplashLink(String splashLink) {
        this.splashLink = splashLink;
    }

    public String getPresetUsername() {
        return presetUsername;
    }

    public void setPresetUsername(String presetUsername) {
        this.presetUsername = presetUsername;
    }

    public String getPresetPassword() {
        return presetPassword;
    }

    public void setPresetPassword(String presetPassword) {
        this.presetPassword = presetPassword;
    }
}
