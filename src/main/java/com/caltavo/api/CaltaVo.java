/*
 * Public entry point of the SDK, reached through a lazily created singleton. init checks the
 * activity and credentials, records context, orientation, app id, key and channel in the shared
 * SdkConfig, builds a ViewController bound to that activity and sends an InitRequest. The static
 * INIT flag becomes true only after those steps. login, enterGame, onPay, handlerActivityResult,
 * handleBackAction, updateLevel, orientationChange and switchAccount check INIT first and only log
 * when it is false. Login, pay and exit open dialogs through the ViewController, enterGame and
 * switchAccount send requests, and updateLevel only writes SdkConfig.
 */
package com.caltavo.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.caltavo.a.FloatManager;
import com.caltavo.controller.ViewController;
import com.caltavo.base.Logger;
import com.caltavo.base.SdkConfig;
import com.caltavo.base.SdkSettings;
import com.caltavo.request.EnterGameRequest;
import com.caltavo.request.InitRequest;
import com.caltavo.request.SwitchAccountRequest;
import com.caltavo.http.ApiConfig;
import com.caltavo.entity.Account;
import com.caltavo.util.ChannelUtils;
import com.caltavo.util.CommonUtils;
import com.caltavo.util.NetworkUtils;

public class CaltaVo {

    /**
     * Created in init and null before it; the INIT guard keeps guarded methods from reaching it
     * early, because INIT turns true only after this is assigned.
     */
    private ViewController mViewController;

    private CaltaVo() {
    }

    /**
     * Orientation codes for init's orient argument; init passes orient to SdkConfig without
     * checking it, so any other int is stored as given.
     */
    public static final int VERTICAL = 1;
    public static final int HORIZONTAL = 2;
    
    private static CaltaVo instance;
    /**
     * Set to true only at the end of an init that passes its checks, and never reset in this
     * class; a second init rebuilds the ViewController and overwrites the stored config.
     */
    private static boolean INIT = false;
    private static final String TAG = "CaltaVo";

    /**
     * Builds the instance on the first call and returns that same one afterwards; the private
     * constructor leaves this as the only way to get it.
     */
    public static CaltaVo getInstance() {
        if (instance == null) {
            instance = new CaltaVo();
        }
        return instance;
    }

    /**
     * Same as the six-argument init with showSplash set to true.
     */
    public void init(Activity activity, int orient, String appId, String appKey, SplashDismissCallBack splashDismissCallBack) {
        init(activity, orient, appId, appKey, true, splashDismissCallBack);
    }

    /**
     * Returns without setting INIT when activity is null or appId or appKey is empty, so with
     * appKey "" the error is logged and every guarded method stays a no-op. The application
     * context is preferred for SdkConfig, and the activity itself is stored only when
     * getApplicationContext returns null.
     */
    public void init(Activity activity, int orient, String appId, String appKey, boolean showSplash, SplashDismissCallBack splashDismissCallBack) {
        if (activity == null) {
            Logger.debug(TAG, CaltaVo.class, "init activity can not be null!");
            return;
        } else if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.error(TAG, CaltaVo.class, "appId and appKey are required");
            return;
        }
        Context context = activity.getApplicationContext();
        if (context == null) {
            Logger.debug(TAG, CaltaVo.class, "init getApplicationContext null!");
            SdkConfig.getInstance().setContext(activity);
        } else {
            SdkConfig.getInstance().setContext(context);
        }
        mViewController=new ViewController(activity);
        SdkConfig.getInstance().setOrientation(orient);
        SdkConfig.getInstance().setAppId(appId);
        SdkConfig.getInstance().setAppKey(appKey);
        SdkConfig.getInstance().setChannel(ChannelUtils.getChannel(activity));
        INIT = true;
        // A missing connection is only logged; the InitRequest below is still sent.
        if (!NetworkUtils.isConnected(activity)) {
            Logger.debug(TAG, CaltaVo.class, "please check you network!");
        }
        // The splash flag and dismiss callback go to InitRequest; init itself never calls the
        // callback.
        new InitRequest(activity, showSplash, splashDismissCallBack).send(null);
        Logger.debug(TAG, CaltaVo.class, "sdk is init successfully!");
    }

    //---------------------------------登录-----------------------------------------------

    public void login(Activity activity,LoginCallBack callBack,boolean autoLogin){
        // With autoLogin false the saved account is ignored and the login dialog is always shown.
        if (!INIT) {
            Logger.error(TAG, CaltaVo.class, "sdk is not init!");
        } else{
            ensureContext(activity);//context为空处理
            // With no saved account, the login dialog is shown whatever autoLogin says.
            if (!CommonUtils.hasSavedAccount(activity)){
                mViewController.showLoginDialog(callBack);
            }else {
                if (autoLogin){
                    mViewController.showAutoLoginDialog(activity, callBack);
                }else {
                    mViewController.showLoginDialog(callBack);
                }
            }
        }
    }

    /**
     * Shows the auto login dialog whenever a saved account exists; otherwise the login dialog.
     */
    public void login(Activity activity,LoginCallBack callBack) {
        if (!INIT) {
            Logger.error(TAG, CaltaVo.class, "sdk is not init!");
        } else{
            ensureContext(activity);//context为空处理
            if (!CommonUtils.hasSavedAccount(activity)){
                mViewController.showLoginDialog(callBack);
            }else {
                mViewController.showAutoLoginDialog(activity, callBack);
            }
        }
    }

    //---------------------------------进入游戏-----------------------------------------------

    public void enterGame(String serverId, String serverName, String roleId, String roleName, String roleLevel,
                          EnterGameCallBack callback) {
        // callback is reached only through the request; the not-initialised, not-logged-in and
        // empty-field paths just log.
        if (!INIT) {
            Logger.error(TAG, CaltaVo.class, "sdk is not init!");
        } else{
            if (CommonUtils.isLoggedIn()) {
                // Fields are checked in the order serverId, serverName, roleName, roleId,
                // roleLevel, and the first empty one warns and returns; for example, roleId ""
                // with every other field set logs "roleId is null!".
                if (TextUtils.isEmpty(serverId)) {
                    Logger.warn(TAG, CaltaVo.class, "serverId is null!");
                    return;
                }
                if (TextUtils.isEmpty(serverName)) {
                    Logger.warn(TAG, CaltaVo.class, "serverName is null!");
                    return;
                }
                if (TextUtils.isEmpty(roleName)) {
                    Logger.warn(TAG, CaltaVo.class, "roleName is null!");
                    return;
                }
                if (TextUtils.isEmpty(roleId)) {
                    Logger.warn(TAG, CaltaVo.class, "roleId is null!");
                    return;
                }
                if (TextUtils.isEmpty(roleLevel)) {
                    Logger.warn(TAG, CaltaVo.class, "roleLevel is null!");
                    return;
                }
                // The logged-in account's id and token are sent together with the role and server
                // fields.
                Account account = CommonUtils.getUserInfo();
                new EnterGameRequest(callback).send(
                        ApiConfig.buildEnterGameParams(account.getId(), account.getToken(), roleId, roleName, roleLevel,
                                serverId, serverName));
            } else {
                Logger.error(TAG, CaltaVo.class, "please login!");
            }
        }

    }

    //---------------------------------发起支付-----------------------------------------------
    public void onPay(Activity activity, String gameOrderNo, String serverId, String amount, String itemId,
                      String callBackUrl, PayCallBack payCallBack) {
        // Only serverId is defaulted, with null becoming ""; order number, amount and item id go
        // to the pay dialog as given. The callback is kept in the ViewController so
        // handlerActivityResult can report to it.
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        } else{
            if (CommonUtils.isLoggedIn()) {
                ensureContext(activity);//context为空处理
                serverId = serverId == null ? "" : serverId;
                mViewController.showPayDialog(activity, gameOrderNo, serverId, amount, itemId, callBackUrl, payCallBack);
            } else {
                Logger.error(TAG, CaltaVo.class, "please login!");
            }
        }
    }

    /**
     * Uses an empty callback URL.
     */
    public void onPay(Activity activity, String gameOrderNo, String serverId, String amount, String itemId,
                      PayCallBack payCallBack) {
        onPay(activity, gameOrderNo, serverId, amount, itemId, "", payCallBack);
    }
    //---------------------------------支付界面关闭回调-----------------------------------------------

    public void handlerActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result whatever its request code; handlePayResult reports only for its
        // own result code and dismisses an open pay dialog either way.
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        } else{
            mViewController.handlePayResult(requestCode, resultCode, data);
        }
    }

    //---------------------------------退出-----------------------------------------------
    public void handleBackAction(Activity activity, ExitCallBack callback) {
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        } else{
            ensureContext(activity);//context为空处理
            // The callback goes to ExitDialog and is not called here.
            mViewController.showExitDialog(activity, callback);
        }
    }

    //--------------------------------更新玩家角色等级-----------------------------------------------
    public void updateLevel(String roleName, String roleLevel, UpdateLevelCallBack callBack) {
        // Stores role name and level in SdkConfig only, without a request. success is called at
        // once when both are non-empty; failed is never called by this method, and empty input
        // only logs.
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        } else{
            if (TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleLevel)) {
                Log.e(TAG, "role name and level can not be null!");
                return;
            }
            SdkConfig.getInstance().setRoleName(roleName);
            SdkConfig.getInstance().setRoleLevel(roleLevel);
            if (callBack != null) {
                callBack.success();
            }
        }
    }
    //--------------------------------横竖屏切换-----------------------------------------------

    public void orientationChange(Activity activity) {
        // The float menu opens on the activity given to init, since ViewController keeps that one;
        // the activity passed here only fills a missing context.
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        } else{
            ensureContext(activity);//context为空处理
            if (mViewController != null) {
                mViewController.openSessionPanel();
            }
        }
    }
    //--------------------------------换账号--------------------------------------------------

    public void switchAccount(Activity activity, SwitchAccountCallBack callBack) {
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        } else{
            // Stops the enter-game heartbeat and hides the float menu before the switch request is
            // sent, so the old session's heartbeat and menu are gone when the new account flow
            // starts.
            exit();
            ensureContext(activity);//context为空处理
            new SwitchAccountRequest(activity, callBack).send(null);
        }
    }

    //    ----------------------------------Getter setter------------------------------------------------
    public void setDebugEnabled(boolean enabled) {
        // Logs when called before init but sets the flag anyway, so debug output can be switched
        // either before or after init.
        if (!INIT) {
            Log.e(TAG, "sdk is not init!");
        }
        SdkSettings.debug = enabled;
    }

    /**
     * Not guarded by INIT, so it can be read before init and returns whatever SdkConfig holds at
     * that point.
     */
    public String getAppId() {
        return SdkConfig.getInstance().getAppId();
    }

    public String getAppKey() {
        return SdkConfig.getInstance().getAppKey();
    }

    //   -----------------------------------------internal use---------------------------------------------
    private void exit() {
        EnterGameRequest.stopHeartbeat();
        FloatManager.getInstance().hide();
    }

    /**
     * Fills SdkConfig's context only when it is null, preferring the application context as init
     * does. activity must be non-null when no context is stored, or the getApplicationContext call
     * throws NullPointerException.
     */
    private void ensureContext(Activity activity) {
        Context con = SdkConfig.getInstance().getContext();
        if (con == null) {
            Context context = activity.getApplicationContext();
            if (context == null) {
                Logger.debug(TAG, CaltaVo.class, "ensureContext getApplicationContext null!");
                SdkConfig.getInstance().setContext(activity);
            } else {
                SdkConfig.getInstance().setContext(context);
            }
        }
    }
}
