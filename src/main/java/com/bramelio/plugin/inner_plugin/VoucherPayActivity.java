/*
 * Base for the in-plugin web pay pages. It reads appId, order number and pay voucher from the
 * launching intent, shows the voucher in a JavaScript-enabled WebView and routes trade query
 * replies to a TradeQueryTaskHandler. Subclasses use payModel and appId right after
 * super.onCreate, so both must be set by then.
 */
package com.bramelio.plugin.inner_plugin;

import android.os.Bundle;
import android.webkit.WebView;

import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.model.PayMethodModel;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.utils.StringUtils;

/**
 * <p>
 * 内部网页支付页面：在WebView中打开支付凭证，再向网关查询交易结果(SK003/MQ001)并通知商户
 */
public abstract class VoucherPayActivity extends BasePresenter {

	protected PayMethodModel payModel = null;
	WebView webView = null;

	protected String appId;
	String mhtOrderNo;
	String payVoucher;

	@Override
	protected void bindModel() {
		payModel = new PayMethodModel(this, loading);
	}

	@Override
	public void initData() {
		Bundle extras = getIntent().getExtras();
		appId = extras.getString("appId");
		mhtOrderNo = extras.getString("");
		payVoucher = extras.getString("payVoucher");
		LogUtils.d(getLocalClassName() + " appId=" + appId + " mhtOrderNo=" + mhtOrderNo);
	}

	@Override
	public void bindView() {
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		// A blank voucher leaves the WebView empty.
		if (!StringUtils.isBlank(payVoucher)) {
			webView.loadUrl(payVoucher);
		}
	}

	@Override
	public void modelCallBack(TaskMessage taskMessage) {
		LogUtils.d(taskMessage);
		switch (taskMessage.funcode) {
		// SK003 replies carry tradeStatus and MQ001 replies transStatus, so the key follows the
		// function code; any other code is only logged and reaches no merchant callback.
		case QUERY_SK001_RESULT:
			new TradeQueryTaskHandler(this, "tradeStatus").handleTaskResult(taskMessage);
			break;
		case QUERY_TRADE_RESULT:
			new TradeQueryTaskHandler(this, "transStatus").handleTaskResult(taskMessage);
			break;
		default:
			LogUtils.e("未知FUNCODE" + taskMessage);
		}
	}

	@Override
	public void releaseViewResource() {
		if (webView != null) {
			webView.destroy();
			// Clearing the field makes a second release call do nothing.
			webView = null;
		}
	}
}
