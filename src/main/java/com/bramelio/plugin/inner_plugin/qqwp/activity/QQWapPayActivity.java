package com.bramelio.plugin.inner_plugin.qqwp.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.inner_plugin.TradeQueryTaskHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.model.PayMethodModel;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.utils.StringUtils;

/**
 * <p>
 * QQ钱包网页支付页面：在WebView中打开支付凭证，
 * 再向网关查询交易结果(MQ001)并通知商户
 */
public class QQWapPayActivity extends BasePresenter {

	PayMethodModel payModel = null;
	WebView webView = null;

	String appId;
	String mhtOrderNo;
	String payVoucher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loading.setLoadingMsg("查询交易结果...");
		this.payModel.toMQ001(TRANS_TYPE.QQ_PAY.getCode(), appId);
	}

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
		LogUtils.d("QQ钱包支付 appId=" + appId + " mhtOrderNo=" + mhtOrderNo);
	}

	@Override
	public void bindView() {
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		if (!StringUtils.isBlank(payVoucher)) {
			webView.loadUrl(payVoucher);
		}
	}

	@Override
	public void modelCallBack(TaskMessage taskMessage) {
		LogUtils.d(taskMessage);
		if (taskMessage.funcode == FUNCODE_CODE.QUERY_TRADE_RESULT) {
			new TradeQueryTaskHandler(this, "transStatus").handleTaskResult(taskMessage);
			return;
		}
		LogUtils.e("未知FUNCODE" + taskMessage);
	}

	@Override
	public void releaseViewResource() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
	}
}
