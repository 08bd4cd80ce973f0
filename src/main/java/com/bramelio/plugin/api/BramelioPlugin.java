/*
 * Public entry point for starting a payment. One shared instance, obtained through getInstance, is
 * initialised with a context and optionally configured through chained setters that write into the
 * shared MessageCache, then asked to pay. Both pay overloads block reentry with the cache's
 * started flag and hand all checks to a fresh PaymentStarter. The payment activity is launched
 * only when those checks pass. init must run first: the stored context feeds the error dialogs,
 * and the starter's initialisation check reads the flag that init sets.
 */
package com.bramelio.plugin.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.utils.DialogBuilder;
import com.bramelio.plugin.view.DefaultLoadingDialog;
import com.bramelio.plugin.view.BramelioLoading;

public class BramelioPlugin {

    /**
     * Stays null until init receives a non-null context; it is used for the error dialogs and
     * passed to the starter.
     */
    private Context context;

    /**
     * 禁止外部调用
     */
    BramelioPlugin() {

    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static BramelioPlugin getInstance() {
        // The holder's static field is created when PluginHolder is first loaded, so the instance
        // is built lazily and once, under the JVM's class initialisation rules.
        return PluginHolder.instance;
    }

    /**
     * 初始化
     *
     * @param context 调用方上下文
     * @return 当前对象，便于链式调用
     */
    public BramelioPlugin init(Context context) {
        // A null context marks the plugin as not initialised and leaves any earlier context in
        // place; the chain still returns this object.
        if (context == null) {
            Log.e("paysdk", "context 参数不能为空");
            MessageCache.getInstance().setInitedFlag(false);
            return this;
        }
        this.context = context;
        MessageCache.getInstance().setContext(context);
        MessageCache.getInstance().setInitedFlag(true);
        return this;
    }

    /**
     * 插件开始支付--第三方支付接口
     *
     * @param preSignMessage 请求支付信息字符串
     */
    public void pay(String preSignMessage) {
        if (preSignMessage == null) {
            new DialogBuilder(context).setMessage("请传入插件支付参数").setType(0).build().show();
            return;
        }

        // A payment already in progress makes this call a no-op. The flag is set before validation
        // and cleared again only when validation fails, so after a successful launch it stays set
        // and later calls return here while it remains true.
        if (MessageCache.getInstance().isPluginStarted()) {
            return;
        }
        MessageCache.getInstance().setPluginStarted(true);
        //开始调用插件
        PaymentStarter paymentStarter = new PaymentStarter();
        if (paymentStarter.validateAndPrepare(context, preSignMessage)) {
            paymentStarter.startPayActivity();
        } else {
            MessageCache.getInstance().setPluginStarted(false);
        }
    }

    /**
     * 插件开始支付--第三方支付接口
     *
     * @param requestParams 请求支付对象
     */
    public void pay(RequestParams requestParams) {
        if (requestParams == null) {
            new DialogBuilder(context).setMessage("请传入RequestParams对象").setType(0).build().show();
            return;
        }

        // Same reentry guard as the String overload.
        if (MessageCache.getInstance().isPluginStarted()) {
            return;
        }
        MessageCache.getInstance().setPluginStarted(true);
        //开始调用插件
        PaymentStarter paymentStarter = new PaymentStarter();
        if (paymentStarter.validateAndPrepare(context, requestParams)) {
            paymentStarter.startPayActivity();
        } else {
            MessageCache.getInstance().setPluginStarted(false);
        }
    }

    /**
     * 在MessageCache中保存商户传入的支付结果Activity
     *
     * @param payMethodActivity 商户的支付结果Activity
     * @return 当前对象，便于链式调用
     */
    public BramelioPlugin setCallResultActivity(Activity payMethodActivity) {
        MessageCache.getInstance().setMerchantCallResultActivity(payMethodActivity);
        return this;
    }

    /**
     * 禁用插件调用前的客户端安装检查<br>
     * 使用方法：初始化后链式调用<br>
     *
     * @return 当前对象，便于链式调用
     */
    public BramelioPlugin unCkeckEnvironment() {
        // With this flag off, the WeChat and QQ installation checks in validateAndPrepare take
        // their installed branch, so a missing client no longer blocks a payment.
        MessageCache.getInstance().setCheckClient(false);
        return this;
    }

    /**
     * 商户设置自定义的loading页面
     * 使用方法：初始化后链式调用<br>
     *
     * @param customLoading 需要商户实现IpaynowLoading接口
     * @return 当前对象，便于链式调用
     */
    public BramelioPlugin setCustomLoading(BramelioLoading customLoading) {
        MessageCache.getInstance().setMhtLoading(customLoading);
        return this;
    }

    /**
     * 默认的Loading
     *
     * @return 默认的IpaynowLoading实现
     */
    public BramelioLoading getDefaultLoading() {
        // Built from the context held in MessageCache, so it should be called after init; each
        // call creates a new dialog.
        return new DefaultLoadingDialog(MessageCache.getInstance().getContext());
    }

    /**
     * 设置商户的支付结果接收回调
     */
    public BramelioPlugin setCallResultReceiver(ReceivePayResult resultReceiver) {
        MessageCache.getInstance().setMerchantCallResultReceive(resultReceiver);
        return this;
    }

}
