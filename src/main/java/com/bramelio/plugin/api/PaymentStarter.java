/*
 * Runs the pre-payment checks and, when they pass, opens the payment activity. validateAndPrepare
 * first resets MessageCache. It then checks, in order, initialisation, calling thread,
 * permissions, required fields, channel sub-package, view plugin, WeChat and QQ clients and the
 * native library. It stops at the first failure, usually with a dialog and, for some channel and
 * client failures, a merchant failure callback. Along the way it fills the inherited requestParams
 * field, stores it in the cache and caches device info. startPayActivity must follow a true
 * result, because it sends that field and uses the context stored in PluginConfig.
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bramelio.plugin.base.BasePayPresenter;
import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.detect.PluginDetector;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.device.info.DeviceInfoCollector;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.library.NativeLibLoader;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.bramelio.plugin.utils.DialogBuilder;
import com.bramelio.plugin.utils.RequestParamsParser;
import com.bramelio.plugin.utils.StringUtils;

/**
 * Name: PaymentStarter<br>
 * Description: 支付启动器，负责执行所有前置校验和支付流程的启动<br>
 * 
 * 校验内容：
 * - 参数校验（String/RequestParams类型转换及必填字段检查）
 * - 环境校验（主线程、权限、微信/QQ客户端安装）
 * - 支付通道子包验证
 * - SO库加载
 * 
 * 校验通过后启动PayMethodActivity进行后续支付流程
 */
public final class PaymentStarter extends BasePayPresenter {

    /**
     * 校验并准备支付环境
     * 
     * @param context 应用上下文
     * @param paramsObj 支付参数（String预签名字符串或RequestParams对象）
     * @return true表示所有校验通过可以发起支付，false表示校验失败
     */
    public final boolean validateAndPrepare(Context context, Object paramsObj) {
        PluginDetector pluginDetector = PluginDetector.getInstance();
        MessageCache messageCache = MessageCache.getInstance();
        // Cached state is cleared before any check. The context goes into PluginConfig because the
        // dialogs and startPayActivity read it from there.
        messageCache.clearAll();
        PluginConfig.context = context;

        // 【插件初始化校验】
        if (!messageCache.isInited()) {
            Log.e("paysdk", "未进行插件初始化");
            return false;
        }
        LogUtils.d("已完成插件初始化方法");

        // 【主线程调用校验】
        if (!messageCache.isMainThread()) {
            // The thread name is compared case-insensitively with "main"; a call from a worker
            // thread named "pool-1" fails here. The outcome is recorded in the cache, and the test
            // is skipped when the cache already reports the main thread.
            boolean isMainThread = Thread.currentThread().getName().equalsIgnoreCase("main");
            if (!isMainThread) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("请传入请在主线程调用插件").setType(1).build().show();
                LogUtils.w("主线程调用验证失败");
                messageCache.setMainThreadFlag(false);
                return false;
            }
            LogUtils.d("主线程调用验证成功");
            messageCache.setMainThreadFlag(true);
        }

        // 【权限验证】
        if (!messageCache.isAddAllPermission()) {
            // Permission checking is left to PluginDetector; it is skipped when the cache already
            // reports all permissions as present.
            if (!pluginDetector.hasRequiredPermissions(context)) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("请传入请在AndroidManifest中添加所需权限").setType(1).build().show();
                LogUtils.w("权限验证校验失败");
                messageCache.setAddAllPermissionFlag(false);
                return false;
            }
            LogUtils.d("权限验证校验成功");
            messageCache.setAddAllPermissionFlag(true);
        }

        // 【验证预下单是否传送必传参数】
        boolean addMustRequestParamsFlag;
        // With the pre-sign tools, the cached flag decides. Otherwise this gate always passes, and
        // the per-field check further down does the work instead.
        if (messageCache.isUsePreSignTools()) {
            addMustRequestParamsFlag = messageCache.isAddMustRequestParams();
        } else {
            addMustRequestParamsFlag = true;
        }
        if (!addMustRequestParamsFlag) {
            DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
            dialogBuilder.setMessage("请传入必传参数后重试").setType(1).build().show();
            LogUtils.w("必填参数验证失败");
            return false;
        }
        LogUtils.d("必填参数验证成功");

        // 【请求串转换】
        if (paramsObj instanceof String) {
            // A parse that returns null or yields a blank mhtOrderAmt fails here. An argument that
            // is neither a String nor a RequestParams leaves the field with whatever it already
            // held.
            requestParams = RequestParamsParser.parse((String) paramsObj);
            if (requestParams == null || StringUtils.isBlank(requestParams.mhtOrderAmt)) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("支付信息解析失败").setType(1).build().show();
                LogUtils.w("请求串转换失败");
                return false;
            }
            LogUtils.d("请求串转换成功");
        }
        if (paramsObj instanceof RequestParams) {
            requestParams = (RequestParams) paramsObj;
        }
        // 【必传字段校验】
        if (!messageCache.isUsePreSignTools()) {
            // Ten fields must all be non-blank; parameters complete except for a blank notifyUrl
            // make this true and stop the flow with a dialog. The check runs only when the
            // pre-sign tools are not used.
            boolean missingMustParams = StringUtils.isBlank(requestParams.appId)
                    || StringUtils.isBlank(requestParams.mhtOrderNo)
                    || StringUtils.isBlank(requestParams.mhtOrderName)
                    || StringUtils.isBlank(requestParams.mhtOrderType)
                    || StringUtils.isBlank(requestParams.mhtCurrencyType)
                    || StringUtils.isBlank(requestParams.mhtOrderAmt)
                    || StringUtils.isBlank(requestParams.mhtOrderDetail)
                    || StringUtils.isBlank(requestParams.mhtOrderStartTime)
                    || StringUtils.isBlank(requestParams.notifyUrl)
                    || StringUtils.isBlank(requestParams.mhtCharset);
            if (missingMustParams) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("请传入必传参数后重试").setType(1).build()
                        .show();
                return false;
            }
        }
        // The parameters are stored before the device info and channel checks, and stored again at
        // the end once every check has passed.
        messageCache.setRequestParams(requestParams);

        // 查询微信客户端的启动Intent，结果未使用
        if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(requestParams.payChannelType)) {
            context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        }

        // 【获取基本设备信息】
        if (messageCache.getDeviceInfo() == null) {
            String appId = this.requestParams.appId;
            String payChannelType = this.requestParams.payChannelType;
            messageCache.setDeviceInfo(IPPackDataManager.packToSdkInfoJson(appId, payChannelType,
                    DeviceInfoCollector.collect(context)));
        }

        // 【检查是否包含该子包】
        if (!PluginDetector.checkPluginFlags(requestParams.payChannelType)) {
            DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
            dialogBuilder.setMessage("未添加该支付渠道子包").setType(1).build().show();
            MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE012.name(),
                    BRAMELIO_ERROR_CODE.PE012.getErrorMsg());
            LogUtils.w("未添加" + requestParams.payChannelType + "渠道子包");
            return false;
        }

        String payChannelType = requestParams.payChannelType;

        // 【是否包含视图插件】
        if (!PluginDetector.checkViewPluginInstalled()) {
            // Without the view plugin, a channel must be named: a blank payChannelType fails with
            // PE013, while any non-blank channel passes this step.
            if (StringUtils.isBlank(requestParams.payChannelType)) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("请添加视图控件子包/或传入非空支付渠道标识").setType(1).build().show();
                MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE013.name(),
                        BRAMELIO_ERROR_CODE.PE013.getErrorMsg());
                return false;
            }
        }

        // 【微信支付是否安装微信客户端】
        boolean hasWechatClient = PluginDetector.hasWechatClient(PluginConfig.context);
        // The failure branch runs only when WeChat is missing and client checking is on. WeChat
        // wap/bank and plugin channels then fail with PE007, with no dialog. A blank channel
        // records not installed and continues, and any other channel leaves the flag unchanged.
        // With checking disabled, the else branch records WeChat as installed even when it is
        // absent.
        if (!hasWechatClient && messageCache.isCheckClient()) {
            if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(requestParams.payChannelType)
                    || TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode().equals(requestParams.payChannelType)) {
                MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE007.name(),
                        BRAMELIO_ERROR_CODE.PE007.getErrorMsg());
                LogUtils.w("微信客户端未安装");
                messageCache.setWechatInstalledFlag(false);
                return false;
            } else if (StringUtils.isBlank(requestParams.payChannelType)) {
                messageCache.setWechatInstalledFlag(false);
            }
        } else {
            LogUtils.w("微信客户端已安装");
            messageCache.setWechatInstalledFlag(true);
        }
        // The version support flags are set to true unconditionally, here and after the QQ step.
        messageCache.setWechatPaySupportVersionFlag(true);

        // 【QQ支付是否安装QQ客户端】
        if (!PluginDetector.hasQqClient(context) && messageCache.isCheckClient()) {
            if (TRANS_TYPE.QQ_PAY.getCode().equals(requestParams.payChannelType)) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("QQ客户端未安装").setType(1).build().show();
                MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE007.name(),
                        BRAMELIO_ERROR_CODE.PE007.getErrorMsg());
                messageCache.setQqPayInstalledFlag(false);
                return false;
            } else if (StringUtils.isBlank(requestParams.payChannelType)) {
                messageCache.setQqPayInstalledFlag(false);
            }
        } else {
            messageCache.setQqPayInstalledFlag(true);
        }
        messageCache.setQqPaySupportVersionFlag(true);
        messageCache.setWechatPluginPaySupportVersionFlag(true);

        // 【动态库加载】
        if (!messageCache.isSoLibraryLoaded()) {
            NativeLibLoader.getInstance();
            if (!NativeLibLoader.loadNativeLibrary()) {
                DialogBuilder dialogBuilder = new DialogBuilder(PluginConfig.context);
                dialogBuilder.setMessage("加载动态库失败").setType(1).build().show();
                messageCache.setSoLibraryLoaded(false);
                return false;
            }
        }
        // Reached only when the library is loaded, either marked so in the cache or loaded just
        // now.
        messageCache.setSoLibraryLoaded(true);

        LogUtils.d("校验通过");
        LogUtils.d(requestParams);
        messageCache.setRequestParams(requestParams);
        return true;
    }

    /**
     * 启动PayMethodActivity进行支付流程
     */
    public final void startPayActivity() {
        // requestParams is sent as a Serializable extra under PRE_SIGN_STR. Both it and
        // PluginConfig.context come from a prior successful validateAndPrepare call.
        Intent intent = new Intent(PluginConfig.context, PayMethodActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("PRE_SIGN_STR", requestParams);
        intent.putExtras(extras);
        // Started from PluginConfig.context; a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(PluginConfig.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        PluginConfig.context.startActivity(intent);
    }

    @Override
    public final void modelCallBack(TaskMessage taskMessage) {
    }
}
