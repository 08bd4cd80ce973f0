/*
 * Builds the server URLs once from a system property and creates a parameter map for each server
 * call. Every builder passes alternating key and value strings to params, which fills a new
 * HashMap. Keys are used exactly as written, so short keys such as si, ri, rn and rl must match
 * what the endpoint expects. Only forgetPasswordParams reads shared state: it takes appId from
 * SdkConfig at call time.
 */
package com.caltavo.http;

import com.caltavo.base.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器地址与请求参数。
 * 地址来自系统属性 caltavo.server（以 '/' 结尾），默认本机的替身服务器 http://127.0.0.1:18080/
 */
public class ApiConfig {

    /**
     * Read once when the class is initialised, so changing the property later has no effect.
     */
    public static final String baseUrl = System.getProperty("caltavo.server", "http://127.0.0.1:18080/");
    public static final String webUrl = baseUrl;
    /**
     * Paths are added without a separator, so the property value needs its trailing '/'; a value
     * ending in "x" would produce "xapi/".
     */
    public static final String apiUrl = baseUrl + "api/";

    /**
     * stats/ins
     */
    public static Map<String, String> buildInitParams(String deviceId, String appId, String channel) {
        return params("device_id", deviceId, "appid", appId, "channel", channel);
    }

    /**
     * game/heart
     */
    public static Map<String, String> buildHeartParams(String token, String refreshToken, String userName, String serverId,
                                                       String roleId, String roleName, String roleLevel) {
        // A null argument is stored as a null map value, which Encryptor.encrypt then sends as an
        // empty string.
        return params("token", token, "refresh_token", refreshToken, "username", userName,
                "si", serverId, "ri", roleId, "rn", roleName, "rl", roleLevel);
    }

    /**
     * 用户页面（个人中心、礼包、攻略、实名认证、绑定手机）
     */
    public static Map<String, String> buildUserParams(String userId, String token) {
        return params("userid", userId, "token", token);
    }

    /**
     * user/msgpush
     */
    public static Map<String, String> buildMsgPushParams(String token, String userName) {
        return params("token", token, "username", userName);
    }

    /**
     * 服务条款页面 wap/agreement
     */
    public static Map<String, String> buildAgreementParams(String appId, String appKey) {
        return params("appid", appId, "appkey", appKey);
    }

    /**
     * user/phone_register
     */
    public static Map<String, String> buildPhoneRegisterParams(String phone, String code, String channel) {
        return params("phone", phone, "code", code, "channel", channel);
    }

    /**
     * game/enter：ri/rn/rl/si/sa 由 EnterGameCallback 读回
     */
    public static Map<String, String> buildEnterGameParams(String accountId, String token, String roleId, String roleName,
                                                           String roleLevel, String serverId, String serverName) {
        // The account id goes under "userid", the same key buildUserParams uses, and the server
        // name goes under "sa".
        return params("userid", accountId, "token", token,
                "ri", roleId, "rn", roleName, "rl", roleLevel, "si", serverId, "sa", serverName);
    }

    /**
     * user/login，password 为 PasswordUtil.encode 之后的值
     */
    public static Map<String, String> loginParams(String username, String password) {
        return params("username", username, "password", password);
    }

    /**
     * user/register，password 为 PasswordUtil.encode 之后的值
     */
    public static Map<String, String> registerParams(String username, String password, String channel) {
        return params("username", username, "password", password, "channel", channel);
    }

    /**
     * user/get_reguname
     */
    public static Map<String, String> regUsernameParams(String channel) {
        return params("channel", channel);
    }

    /**
     * user/captcha
     */
    public static Map<String, String> captchaParams(String phone) {
        return params("phone", phone);
    }

    /**
     * 找回密码页面
     */
    public static Map<String, String> forgetPasswordParams() {
        // Reads appId when called, so it returns a null value if called before the app id is
        // stored.
        return params("appid", SdkConfig.getInstance().getAppId());
    }

    /**
     * 注册条款页面
     */
    public static Map<String, String> agreementParams(String appId, String channel) {
        return params("appid", appId, "channel", channel);
    }

    /**
     * 按 键、值、键、值… 的顺序组成请求参数
     */
    private static Map<String, String> params(String... keysAndValues) {
        // A repeated key keeps only its last value, and HashMap does not keep argument order.
        Map<String, String> params = new HashMap<String, String>();
        // Arguments must come in pairs: with an odd count, keysAndValues[i + 1] throws
        // ArrayIndexOutOfBoundsException on the last key. Every builder in this class passes an
        // even count.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }
}
