/*
 * Takes one payment from display to the plugin call. onCreate builds the views, shows the item,
 * amount and account, sets up the list and buttons, and requests payment methods with the session
 * arguments. The results arrive through onPaymentList or onFailure. Tapping a row selects it in
 * PaymentAdapter. The pay button calls submitOrder, which posts pay/order with a ResponseCallback.
 * onOrderResult copies an order map into the plugin's RequestParams and starts its pay flow.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.caltavo.api.PayCallBack;
import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.request.PaymentListener;
import com.caltavo.request.PaymentRequest;
import com.caltavo.util.ResourceUtil;
import com.caltavo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 支付对话框：显示商品和账号，拉取支付方式，下单后调起支付插件
 */
public class PayDialog extends AlertDialog implements PaymentListener, AdapterView.OnItemClickListener
{
    private Activity activity;
    Context context;
    /**
     * Package-visible so that PayCloseClickListener can call cancel on it.
     */
    PayCallBack payCallback;
    private String gameOrderNo;
    private String serverId;
    private String amount;
    private String itemId;
    private String callbackUrl;
    /**
     * Created in onCreate, so views is null until the dialog has been created.
     */
    private PayDialogViews views;
    private PaymentAdapter paymentAdapter;

    public PayDialog(Activity activity, String gameOrderNo, String serverId, String amount, String itemId,
                     String callbackUrl, PayCallBack payCallback)
    {
        super(activity, ResourceUtil.getIdentifier(activity, "style", "qq5_base_dialog_style"));
        this.activity = activity;
        context = activity;
        this.payCallback = payCallback;
        this.gameOrderNo = gameOrderNo;
        this.serverId = serverId;
        this.amount = amount;
        this.itemId = itemId;
        this.callbackUrl = callbackUrl;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The back key and outside touches cannot close this dialog, so in this code a cancel is
        // reported only through the close button's listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_pay"), null);
        setContentView(view);
        views = new PayDialogViews(this, view);
        views.goodsDetailText.setText("商品：" + itemId + "    金额：" + amount);
        views.goodsAccountText.setText("账号：" + SdkConfig.getInstance().getUserName());
        // The adapter starts with an empty list, so the list stays blank until onPaymentList
        // supplies the methods.
        paymentAdapter = new PaymentAdapter(this, context, new ArrayList());
        views.payList.setAdapter(paymentAdapter);
        views.payList.setOnItemClickListener(this);
        views.closeButton.setOnClickListener(new PayCloseClickListener(this));
        views.payButton.setOnClickListener(new PaySubmitClickListener(this));
        // 拉取支付方式
        HashMap args = sessionArgs();
        // PaymentRequest reports back to this dialog, which acts as its PaymentListener.
        new PaymentRequest(this).send(args);
    }

    /**
     * 当前会话的请求参数：appid、userid、token
     */
    private HashMap sessionArgs()
    {
        // Values are read from SdkConfig at call time, so an order placed after the token changes
        // uses the new token.
        HashMap args = new HashMap();
        args.put("appid", SdkConfig.getInstance().getAppId());
        args.put("userid", SdkConfig.getInstance().getUserId());
        args.put("token", SdkConfig.getInstance().getToken());
        return args;
    }

    @Override
    public void onPaymentList(ArrayList pays)
    {
        paymentAdapter.setPayments(pays);
    }

    @Override
    public void onFailure(String msg)
    {
        // A failed request for payment methods only shows a toast; the dialog stays open with an
        // empty list.
        ToastUtil.show(context, msg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        paymentAdapter.selectPosition(position);
    }

    /**
     * 用选中的支付方式向服务器下单
     */
    final void submitOrder()
    {
        // Without a selected method, the pay tap is ignored and nothing is shown to the user.
        if(paymentAdapter.getSelectedPayment() == null)
            return;
        // The order map is the session map plus the constructor values and the selected method's
        // pay_code; Encryptor turns any null among them into an empty string.
        HashMap args = sessionArgs();
        args.put("order_no", gameOrderNo);
        args.put("server_id", serverId);
        args.put("amount", amount);
        args.put("item_id", itemId);
        args.put("callback_url", callbackUrl);
        args.put("pay_code", paymentAdapter.getSelectedPayment().getCode());
        Encryptor.getInstance().post(ApiConfig.apiUrl + "pay/order", args, new ResponseCallback(this));
    }

    /**
     * 下单结果：调起支付插件
     */
    void onOrderResult(HashMap order)
    {
        RequestParams requestParams = new RequestParams();
        // Each value is taken by its exact key and cast to String. A missing key leaves that field
        // null, and a value that is not a String throws ClassCastException.
        requestParams.appId = (String)order.get("appId");
        requestParams.mhtOrderNo = (String)order.get("mhtOrderNo");
        requestParams.mhtOrderName = (String)order.get("mhtOrderName");
        requestParams.mhtOrderType = (String)order.get("mhtOrderType");
        requestParams.mhtCurrencyType = (String)order.get("mhtCurrencyType");
        requestParams.mhtOrderAmt = (String)order.get("mhtOrderAmt");
        requestParams.mhtOrderDetail = (String)order.get("mhtOrderDetail");
        requestParams.mhtOrderStartTime = (String)order.get("mhtOrderStartTime");
        requestParams.notifyUrl = (String)order.get("notifyUrl");
        requestParams.mhtCharset = (String)order.get("mhtCharset");
        requestParams.payChannelType = (String)order.get("payChannelType");
        // The plugin is initialised with the activity for every order, and its result goes to a
        // PayResultReceiver that holds this dialog.
        BramelioPlugin.getInstance().init(activity).setCallResultReceiver(new PayResultReceiver(this)).pay(requestParams);
    }
}
