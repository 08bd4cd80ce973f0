package com.caltavo.http;

import com.caltavo.base.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器地址与请求参数。
 * 地址来自系统属性 caltavo.server（以 '/' 结尾），默认本机的替身服务器 http://127.0.0.1:18080/
 */
public class ApiConfig {

    public static final String baseUrl = System.getProperty("caltavo.server", "http://127.0.0.1:18080/");
    public static final String webUrl = baseUrl;
    public static final String apiUrl = baseUrl + "api/";

    /**
     * stats/ins
     */
    public static Map<String, String> buildInitParams(String deviceId, String appId, String channel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("device_id", deviceId);
        params.put("appid", appId);
        params.put("channel", channel);
        return params;
    }

    /**
     * game/heart
     */
    public static Map<String, String> buildHeartParams(String token, String refreshToken, String userName, String serverId,
                                                       String roleId, String roleName, String roleLevel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("refresh_token", refreshToken);
        params.put("username", userName);
        params.put("si", serverId);
        params.put("ri", roleId);
        params.put("rn", roleName);
        params.put("rl", roleLevel);
        return params;
    }

    /**
     * 用户页面（个人中心、礼包、攻略、实名认证、绑定手机）
     */
    public static Map<String, String> buildUserParams(String userId, String token) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", userId);
        params.put("token", token);
        return params;
    }

    /**
     * user/msgpush
     */
    public static Map<String, String> buildMsgPushParams(String token, String userName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        params.put("username", userName);
        return params;
    }

    /**
     * 服务条款页面 wap/agreement
     */
    public static Map<String, String> buildAgreementParams(String appId, String appKey) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("appkey", appKey);
        return params;
    }

    /**
     * user/phone_register
     */
    public static Map<String, String> buildPhoneRegisterParams(String phone, String code, String channel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("channel", channel);
        return params;
    }

    /**
     * game/enter：ri/rn/rl/si/sa 由 EnterGameCallback 读回
     */
    public static Map<String, String> buildEnterGameParams(String accountId, String token, String roleId, String roleName,
                                                           String roleLevel, String serverId, String serverName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", accountId);
        params.put("token", token);
        params.put("ri", roleId);
        params.put("rn", roleName);
        params.put("rl", roleLevel);
        params.put("si", serverId);
        params.put("sa", serverName);
        return params;
    }

    /**
     * user/login，password 为 PasswordUtil.encode 之后的值
     */
    public static Map<String, String> loginParams(String username, String password) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        return params;
    }

    /**
     * user/register，password 为 PasswordUtil.encode 之后的值
     */
    public static Map<String, String> registerParams(String username, String password, String channel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);
        params.put("channel", channel);
        return params;
    }

    /**
     * user/get_reguname
     */
    public static Map<String, String> regUsernameParams(String channel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("channel", channel);
        return params;
    }

    /**
     * user/captcha
     */
    public static Map<String, String> captchaParams(String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        return params;
    }

    /**
     * 找回密码页面
     */
    public static Map<String, String> forgetPasswordParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", SdkConfig.getInstance().getAppId());
        return params;
    }

    /**
     * 注册条款页面
     */
    public static Map<String, String> agreementParams(String appId, String channel) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appid", appId);
        params.put("channel", channel);
        return params;
    }
}
