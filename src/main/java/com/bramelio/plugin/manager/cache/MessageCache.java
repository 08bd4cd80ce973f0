/*
 * Holds process-wide payment session state in one shared object: the current order number and
 * reserved sign, request parameters, device info, the active presenter, an Android context, the
 * merchant's result receiver and activity, a loading view, and a set of boolean flags about
 * installed wallets, plugins, client versions and native-library loading. Callers reach it through
 * getInstance, which returns the instance created by MessageCacheHolder, and then read and write
 * fields through plain getters and setters. Every plugin-installed flag starts true, and the
 * wechat and QQ installed and version flags start false, until a setter changes them. clearAll
 * resets only the per-order strings, request parameters, device info and presenter, so every flag,
 * the context, the merchant callbacks and the loading view keep their values.
 */
package com.bramelio.plugin.manager.cache;

import android.app.Activity;
import android.content.Context;

import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.view.BramelioLoading;

public class MessageCache {

    /**
     * Kept until setContext replaces it; clearAll does not release it, so the stored Context stays
     * referenced by the shared instance.
     */
    private Context context;
    /**
     * Despite the name this holds a BasePresenter; clearAll sets it back to null.
     */
    private BasePresenter pluginActivity;
    /**
     * Reset to null by clearAll together with orderSysReserveSign, so getNowPayOrderNo returns
     * null between orders until setNowPayOrderNo is called again.
     */
    private String nowPayOrderNo = null;// 当前请求订单
    private String orderSysReserveSign = null;// 下单返回的预留字段
    /**
     * Only stored and returned here; nothing in this class reads it to choose a thread.
     */
    private boolean mainThread = false;
    private boolean usePreSignTools = false;
    private boolean addAllPermission = false;
    private boolean addMustRequestParams = false;
    /**
     * clearAll leaves this flag alone, so once setInitedFlag(true) has run, isInited still returns
     * true after a clearAll.
     */
    private boolean inited = false;// 默认未初始化
    /* 是否请求了合法的三方支付方式 */
    private boolean legalPayChannelType = false;
    /* 设备上是否安装了支付宝 */
    private boolean alipayPluginInstalled = true;
    /* 设备上是否安装了百度钱包 */
    private boolean baiduPayPluginInstalled = true;
    /* 设备上是否安装了qq钱包 */
    private boolean qqPayPluginInstalled = true;
    /* 设备上是否安装了银联支付 */
    private boolean upmpPayPluginInstalled = true;
    /* 设备上是否安装了wechat wap版插件 */
    private boolean wechatWapPluginInstalled = true;
    /* 设备上是否安装了wechat plugin版插件 */
    private boolean wechatPluginPluginInstalled = true;
    /* 插件资源包是否存在 */
    private boolean viewPluginInstalled = true;
    /* 插件是否已启动 */
    private boolean pluginStarted = false;
    /* 微信版本是否支持支付 */
    private boolean wechatPaySupportVersion = false;
    /* 微信插件版本是否支持支付 */
    private boolean wechatPluginPaySupportVersion = false;
    /* 设备上是否安装了微信 */
    private boolean wechatInstalled = false;
    /* QQ钱包版本是否支持支付 */
    private boolean qqPaySupportVersion = false;
    /* 设备上是否安装了qq */
    private boolean qqPayInstalled = false;
    /* soLibrary is Loaded */
    private boolean soLibraryLoaded = false;
    /* 是否检测客户端版本 */
    private boolean checkClient = true;

    /**
     * The merchant result receiver and activity are set through chained setters and are not
     * touched by clearAll.
     */
    private ReceivePayResult merchantCallResultReceive;
    private Activity merchantCallResultActivity;

    /**
     * Cleared by clearAll, so getDeviceInfo returns null afterwards until setDeviceInfo runs
     * again.
     */
    private String deviceInfo;
    /**
     * Null until setRequestParams is called and null again after clearAll, so callers reading it
     * must handle null.
     */
    private RequestParams requestParams = null;
    /**
     * Not reset by clearAll, so the stored loading view outlives order cleanup.
     */
    private BramelioLoading mhtLoading = null;

    /**
     * Returns the one instance held in MessageCacheHolder; the JVM creates it when that holder
     * class is first initialized, once per class loader, so every caller shares the same state.
     */
    public static MessageCache getInstance() {
        return MessageCacheHolder.instance;
    }

    /**
     * 清除缓存数据
     */
    public void clearAll() {
        // Only these five references are dropped; all boolean flags, the context, the merchant
        // callbacks and the loading view stay in place.
        nowPayOrderNo = null;
        orderSysReserveSign = null;
        requestParams = null;
        deviceInfo = null;
        pluginActivity = null;
        // System.gc only asks the JVM to collect and may do nothing; it runs after the references
        // above are dropped so that they are already eligible.
        System.gc();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Package-private, so code outside this package cannot create a second cache and must go
     * through getInstance; MessageCacheHolder calls it.
     */
    MessageCache() {
    }

    public BasePresenter getPluginActivity() {
        return pluginActivity;
    }

    public void setPluginActivity(BasePresenter pluginActivity) {
        this.pluginActivity = pluginActivity;
    }

    public boolean isWechatPluginPaySupportVersion() {
        return wechatPluginPaySupportVersion;
    }

    public void setWechatPluginPaySupportVersionFlag(boolean wechatPluginPaySupportVersion) {
        this.wechatPluginPaySupportVersion = wechatPluginPaySupportVersion;
    }

    public boolean isUsePreSignTools() {
        return usePreSignTools;
    }

    public void setUsePreSignToolsFlag(boolean usePreSignTools) {
        this.usePreSignTools = usePreSignTools;
    }

    public boolean isAlipayPluginInstalled() {
        return alipayPluginInstalled;
    }

    public void setAlipayPluginInstalledFlag(boolean alipayPluginInstalled) {
        this.alipayPluginInstalled = alipayPluginInstalled;
    }

    public boolean isBaiduPayPluginInstalled() {
        return baiduPayPluginInstalled;
    }

    public void setBaiduPayPluginInstalledFlag(boolean baiduPayPluginInstalled) {
        this.baiduPayPluginInstalled = baiduPayPluginInstalled;
    }

    public boolean isQqPayPluginInstalled() {
        return qqPayPluginInstalled;
    }

    public void setQqPayPluginInstalledFlag(boolean qqPayPluginInstalled) {
        this.qqPayPluginInstalled = qqPayPluginInstalled;
    }

    public boolean isQqPaySupportVersion() {
        return qqPaySupportVersion;
    }

    public void setUpmpPayPluginInstalledFlag(boolean upmpPayPluginInstalled) {
        this.upmpPayPluginInstalled = upmpPayPluginInstalled;
    }

    public boolean isUpmpPayPluginInstalled() {
        return upmpPayPluginInstalled;
    }

    public boolean isWechatWapPluginInstalled() {
        return wechatWapPluginInstalled;
    }

    public void setWechatWapPluginInstalledFlag(boolean wechatWapPluginInstalled) {
        this.wechatWapPluginInstalled = wechatWapPluginInstalled;
    }

    public boolean isWechatPluginPluginInstalled() {
        return wechatPluginPluginInstalled;
    }

    public void setWechatPluginPluginInstalledFlag(boolean wechatPluginPluginInstalled) {
        this.wechatPluginPluginInstalled = wechatPluginPluginInstalled;
    }

    public boolean isQqPayInstalled() {
        return qqPayInstalled;
    }

    public void setQqPaySupportVersionFlag(boolean qqPaySupportVersion) {
        this.qqPaySupportVersion = qqPaySupportVersion;
    }

    public void setQqPayInstalledFlag(boolean qqPayInstalled) {
        this.qqPayInstalled = qqPayInstalled;
    }

    public boolean isSoLibraryLoaded() {
        return soLibraryLoaded;
    }

    public void setSoLibraryLoaded(boolean soLibraryLoaded) {
        this.soLibraryLoaded = soLibraryLoaded;
    }

    public ReceivePayResult getMerchantCallResultReceive() {
        return merchantCallResultReceive;
    }

    /**
     * Returns this so calls chain, for example
     * getInstance().setMerchantCallResultReceive(r).setMerchantCallResultActivity(a).
     */
    public MessageCache setMerchantCallResultReceive(ReceivePayResult receive) {
        this.merchantCallResultReceive = receive;
        return this;
    }

    public Activity getMerchantCallResultActivity() {
        return merchantCallResultActivity;
    }

    public MessageCache setMerchantCallResultActivity(Activity activity) {
        this.merchantCallResultActivity = activity;
        return this;
    }

    public boolean isWechatInstalled() {
        return wechatInstalled;
    }

    public void setWechatInstalledFlag(boolean wechatInstalled) {
        this.wechatInstalled = wechatInstalled;
    }

    public String getNowPayOrderNo() {
        return nowPayOrderNo;
    }

    /**
     * Like the other setters that return MessageCache, this allows chaining; setters declared
     * void, such as setContext, do not.
     */
    public MessageCache setNowPayOrderNo(String nowPayOrderNo) {
        this.nowPayOrderNo = nowPayOrderNo;
        return this;
    }

    public String getOrderSysReserveSign() {
        return orderSysReserveSign;
    }

    public MessageCache setOrderSysReserveSign(String orderSysReserveSign) {
        this.orderSysReserveSign = orderSysReserveSign;
        return this;
    }

    public boolean isWechatPaySupportVersion() {
        return wechatPaySupportVersion;
    }

    /**
     * Returns this for chaining, unlike setWechatPluginPaySupportVersionFlag, which is void, so
     * the two cannot be used the same way in a chain.
     */
    public MessageCache setWechatPaySupportVersionFlag(boolean wechatPaySupportVersion) {
        this.wechatPaySupportVersion = wechatPaySupportVersion;
        return this;
    }

    public boolean isMainThread() {
        return mainThread;
    }

    public MessageCache setMainThreadFlag(boolean mainThread) {
        this.mainThread = mainThread;
        return this;
    }

    public boolean isAddAllPermission() {
        return addAllPermission;
    }

    public MessageCache setAddAllPermissionFlag(boolean addAllPermission) {
        this.addAllPermission = addAllPermission;
        return this;
    }

    public boolean isAddMustRequestParams() {
        return addMustRequestParams;
    }

    public MessageCache setAddMustRequestParamsFlag(boolean addMustRequestParams) {
        this.addMustRequestParams = addMustRequestParams;
        return this;
    }

    public boolean isInited() {
        return inited;
    }

    public MessageCache setInitedFlag(boolean inited) {
        this.inited = inited;
        return this;
    }

    public boolean isLegalPayChannelType() {
        return legalPayChannelType;
    }

    public MessageCache setLegalPayChannelTypeFlag(boolean legalPayChannelType) {
        this.legalPayChannelType = legalPayChannelType;
        return this;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    /**
     * @return the viewPluginInstalled
     */
    public boolean isViewPluginInstalled() {
        return viewPluginInstalled;
    }

    /**
     * @param viewPluginInstalled
     *         the viewPluginInstalled to set
     */
    public void setViewPluginInstalled(boolean viewPluginInstalled) {
        this.viewPluginInstalled = viewPluginInstalled;
    }

    /**
     * @return the pluginStarted
     */
    public boolean isPluginStarted() {
        return pluginStarted;
    }

    /**
     * @param pluginStarted
     *         the pluginStarted to set
     */
    public void setPluginStarted(boolean pluginStarted) {
        this.pluginStarted = pluginStarted;
    }

    /**
     * @return the checkClient
     */
    public boolean isCheckClient() {
        return checkClient;
    }

    /**
     * @param checkClient
     *         the checkClient to set
     */
    public void setCheckClient(boolean checkClient) {
        this.checkClient = checkClient;
    }

    /**
     * @return the deviceInfo
     */
    public String getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * @param deviceInfo
     *         the deviceInfo to set
     */
    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * @return the mhtLoading
     */
    public BramelioLoading getMhtLoading() {
        return mhtLoading;
    }

    /**
     * @param mhtLoading
     *         the BramelioLoading to set
     */
    public void setMhtLoading(BramelioLoading mhtLoading) {
        this.mhtLoading = mhtLoading;
    }

}
