/*
 * Payment method screen. It reads the merchant's RequestParams from the launching Intent and
 * starts either the SK001 order request (ALIPAY and WECHAT_WAPORBANK_PAY channel codes) or the
 * B001 plugin initialization. Each task result goes to a handler chosen by function code, and a
 * choice from the channel list leads to a B002 voucher request through selectPayChannel. Final
 * outcomes from onActivityResult or the PayCallBack implementation become MerchantRouteManager
 * calls, after which every plugin screen is finished and MessageCache is cleared.
 */
package com.bramelio.plugin.presenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.android.pay.PayCallBack;
import com.bramelio.plugin.conf.ExceptionReporter;
import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.impl.TaskHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.model.PayMethodModel;
import com.bramelio.plugin.utils.MerchantTools;
import com.bramelio.plugin.view.template.layout.HeaderType;
import com.bramelio.plugin.view.template.layout.PayMethodUI;

import java.util.Date;
import java.util.HashMap;

/**
 * <p>
 * 支付方式页面
 * 「Presenter层」
 */
public class PayMethodActivity extends BasePresenter {

	PayMethodModel payModel = null;
	PayMethodUI payUi = null;

	RequestParams requestParams;
	String payChannelType;
	private String preSignMessage;
	String mhtOrderName;
	String mhtName;
	String mhtOrderAmt;
	String mhtOrderDetail;
	String mhtOrderNo;
	
	/**
	 * 百度支付结果是否已回调
	 */
	Boolean payResultReceived= false;
    Boolean baiduQueryPending =false;
	private  Bundle extras;
	Handler mHandler = new PayResultHandler(this);

	protected void onCreate(Bundle savedInstanceState) {
		// 从保存的状态恢复时直接结束
		if(savedInstanceState!=null){
			extras = savedInstanceState.getBundle("bundle");
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		// Must be set before super.onCreate for the same reason: initData reads it.
		extras = getIntent().getExtras();
		try {
			super.onCreate(savedInstanceState);
		}catch (Throwable throwable){
			throwable.printStackTrace();
			// payChannelType is assigned only at the end of initData, so if the failure came
			// before that it is still null and the cancel branch below runs.
			if (TRANS_TYPE.ALIPAY.getCode().equals(this.payChannelType)||TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(this.payChannelType)){
				ExceptionReporter.report(throwable);
				return;
			}
			// Any other channel reports a cancel to the merchant, drops cached state and closes
			// every plugin screen.
			MerchantRouteManager.getInstance().callMerchantCancel();
			MessageCache.getInstance().clearAll();
			finishAllPresenter();
			return;
		}

		if (TRANS_TYPE.ALIPAY.getCode().equals(PayMethodActivity.this.payChannelType)
				|| TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(PayMethodActivity.this.payChannelType)) {
			// For example, a payChannelType equal to the ALIPAY code sends requestParams as SK001
			// JSON, while any other code, including null, sends the pre-sign message as B001.
			this.payModel.toSK001(requestParams);
		} else {
			this.payModel.toB001(preSignMessage);
		}
		this.loading.setLoadingMsg("支付初始化");
		loading.show();

		LogUtils.d(MessageCache.getInstance());
	}


	public void initData() {
		requestParams = (RequestParams) extras.getSerializable("PRE_SIGN_STR");
		 preSignMessage = MerchantTools
				 .generatePreSignMessage(requestParams);
		payChannelType = requestParams.payChannelType;

	}
	protected void onSaveInstanceState(Bundle outState) {
			// Stored under the key that onCreate reads back when the activity is recreated.
			outState.putBundle("bundle",extras);
		super.onSaveInstanceState(outState);
	}

	protected void bindModel() {
		payModel = new PayMethodModel(PayMethodActivity.this, loading);
	}

	public void bindView() {
        setTheme(android.R.style.Theme_NoTitleBar);
		// A fully transparent background and an empty centered layout keep the screen blank behind
		// the loading dialog until showPayMethodUI replaces the content.
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#00000000")));

		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.CENTER);
		setContentView(layout);
	}

	 public void onBackPressed() {
		 // While the channel list is showing, Back slides it one parent width to the right over
		 // 400 ms, and fillAfter keeps it there. PageExitListener then handles the end of the
		 // animation in place of the default Back behavior.
		 if (this.payUi != null) {
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, 1.0F,
					Animation.ABSOLUTE, 0.0F,
					Animation.ABSOLUTE, 0.0F);

			animation.setDuration(400L);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setFillAfter(true);

			animation.setFillEnabled(true);
			 this.payUi.getRootLayout().startAnimation(animation);
			animation.setAnimationListener(new PageExitListener(this));
			return;
		}
		super.onBackPressed();
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Without data the method returns before finishing the screens or clearing the cache.
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			String payResult = bundle.getString("pay_result");
			// Only the pay_result values success, fail and cancel notify the merchant. A missing
			// or other value gets no callback but still closes the screens and clears the cache
			// below.
			if (null != payResult && payResult.equals("success")) {
				MerchantRouteManager.getInstance().callMerchantSuccess();
			}
			if (null != payResult && payResult.equals("fail")) {
				// A fail is reported with PE004's constant name as errorCode and its message as
				// respMsg.
				MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(), BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
			}
			if (null != payResult && payResult.equals("cancel")) {
				MerchantRouteManager.getInstance().callMerchantCancel();
			}
			finishAllPresenter();
			MessageCache.getInstance().clearAll();
	 }
	@Override
	public void modelCallBack(TaskMessage taskMessage) {
		LogUtils.d(taskMessage);
		TaskHandler taskHandler;
		// ORDER_INIT, VOUCHER_GET and SK001 each get a new handler. Any other function code,
		// including QUERY_SK001_RESULT and QUERY_TRADE_RESULT sent by toSK003 and toMQ001, is only
		// logged.
		switch (taskMessage.funcode) {
		case ORDER_INIT:
			taskHandler = new PayTaskHandler(this);
			break;
		case VOUCHER_GET:
			taskHandler = new PayChannelTaskHandler(this);
			break;
		case SK001:
			taskHandler = new SecureOrderTaskHandler(this);
			break;
		default:
			LogUtils.e("未知FUNCODE" + taskMessage);
			return;
		}
		taskHandler.handleTaskResult(taskMessage);
	}

	/**
	 * 百度支付：回到本页面时若仍在等待支付结果，开启线程处理
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Each resume that meets these conditions starts a new PayTimeoutWaiter thread stamped
		// with the current time, so repeated resumes while a query is pending start one thread
		// each.
		if (this.payChannelType != null && TRANS_TYPE.BAIDU_PAY.getCode().equals(this.payChannelType) && baiduQueryPending)
		{
			java.util.Date time = new Date(System.currentTimeMillis());
			new Thread(new PayTimeoutWaiter(this,time)).start();
		}

	}
	public void releaseViewResource() {
		if (payUi != null) {
			this.payUi.releaseViewResource();
			this.payUi = null;
		}
	}

	void startPayThread(String payData) {
		// A new AlipayThread is started on every call, with the payment data passed as given.
		new AlipayThread(this, payData).start();
	}

	/**
	 * 显示支付方式选择界面
	 */
	void showPayMethodUI() {
		this.payUi = new PayMethodUI(this, mhtName, mhtOrderNo, mhtOrderName,
				mhtOrderAmt, mhtOrderDetail);
		this.payUi.setActionProvider(new PayMethodLayoutFactory(this, this.payUi));
		LinearLayout layout = this.payUi.generateUiTemplate(HeaderType.HEADER_BACK,
				true);
		// Slides in from one parent width to the right (RELATIVE_TO_PARENT 1.0) to its final
		// position over 400 ms, and is started before the layout is set as content.
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 1.0F,
				Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, 0.0F,
				Animation.ABSOLUTE, 0.0F);
		animation.setDuration(400L);
		animation.setInterpolator(new AccelerateDecelerateInterpolator());
		layout.startAnimation(animation);
		setContentView(layout);
	}

	/**
	 * 根据选择的支付渠道请求支付凭证
	 */
	void selectPayChannel(String payChannelType) {
		this.loading.setLoadingMsg("支付通道连接中...");
		// Stored before any request, so later handlers and onResume see the selected channel.
		this.payChannelType = payChannelType;
		MessageCache messageCache = MessageCache.getInstance();
		// UPMP, WECHAT_PLUGIN_PAY, BAIDU_PAY and QQ_PAY all send the same B002 request with the
		// cached order number and reserve sign. A code matching none of these checks only changes
		// the loading message.
		if (TRANS_TYPE.UPMP.getCode().equals(payChannelType)) {
			this.payModel.toB002(requestParams.appId, messageCache.getNowPayOrderNo(),
					messageCache.getOrderSysReserveSign(), payChannelType);
		}
		if (TRANS_TYPE.ALIPAY.getCode().equals(payChannelType)) {
			// ALIPAY and WECHAT_WAPORBANK_PAY are refused on this screen: a toast is shown and the
			// loading dialog is dismissed without any request.
			Toast.makeText(this, "当前页面中该渠道不可用", Toast.LENGTH_SHORT).show();
			this.loading.dismiss();
		}
		if (TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode().equals(payChannelType)) {
			this.payModel.toB002(requestParams.appId, messageCache.getNowPayOrderNo(),
					messageCache.getOrderSysReserveSign(), payChannelType);
		}
		if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(payChannelType)) {
			Toast.makeText(this, "当前页面中该渠道不可用", Toast.LENGTH_SHORT).show();
			this.loading.dismiss();
		}
		if (TRANS_TYPE.BAIDU_PAY.getCode().equals(payChannelType)) {
			this.payModel.toB002(requestParams.appId, messageCache.getNowPayOrderNo(),
					messageCache.getOrderSysReserveSign(), payChannelType);
		}
		if (TRANS_TYPE.QQ_PAY.getCode().equals(payChannelType)) {
			this.payModel.toB002(requestParams.appId, messageCache.getNowPayOrderNo(),
					messageCache.getOrderSysReserveSign(), payChannelType);
		}
	}


	static class BaiduPayCallBack implements PayCallBack {
		final PayMethodActivity activity;

		BaiduPayCallBack(PayMethodActivity activity){
			this.activity = activity;
		}
		@Override
		public boolean isHideLoadingDialog() {
			return true;
		}

		public void onPayResult(int resultCode, String resultMsg) {
			// Set first, so it is already true while the outcome is being reported.
			activity.payResultReceived =true;

			// parseBaiduPayResult returns a map holding respCode, errorCode and respMsg. respCode
			// is compared with the four CALLMHT_STATUS_CODE values, and a code matching none of
			// them reaches the cleanup below with no merchant callback.
			HashMap result = activity.payModel.parseBaiduPayResult(resultCode,resultMsg);
			String respCode = (String)result.get("respCode");
			String errorCode = (String)result.get("errorCode");
			String respMsg = (String)result.get("respMsg");

			if(CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode().equals(respCode))
			{
				MerchantRouteManager.getInstance().callMerchantSuccess();
			}

			if(CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode().equals(respCode))
			{
				MerchantRouteManager.getInstance().callMerchantFail(errorCode,respMsg);
			}

			if(CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode().equals(respCode))
			{
				MerchantRouteManager.getInstance().callMerchantCancel();
			}

			if(CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode().equals(respCode))
			{
				MerchantRouteManager.getInstance().callMerchantUnknown(respMsg);
			}

			// Every plugin screen is finished and the cache cleared whatever the outcome, as in
			// onActivityResult.
			activity.finishAllPresenter();
			MessageCache.getInstance().clearAll();
		}
	}

}
