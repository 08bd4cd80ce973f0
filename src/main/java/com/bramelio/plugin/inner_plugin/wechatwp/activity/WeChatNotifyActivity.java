package com.bramelio.plugin.inner_plugin.wechatwp.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.inner_plugin.TradeQueryTaskHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.model.PayMethodModel;
import com.bramelio.plugin.presenter.BasePresenter;
import com.bramelio.plugin.utils.StringUtils;

/**
 * <p>
 * 微信网页支付页面：在WebView中打开支付凭证，再向网关查询交易结果并通知商户。
 * 由SK001启动(带respOutputType)时查询SK003，由B002启动时查询MQ001。
 */
public class WeChatNotifyActivity extends BasePresenter {

	PayMethodModel payModel = null;
	WebView webView = null;

	String appId;
	String mhtOrderNo;
	String payVoucher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loading.setLoadingMsg("查询交易结果...");
		if (getIntent().hasExtra("respOutputType")) {
			this.payModel.toSK003(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode(), appId);
		} else {
			this.payModel.toMQ001(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode(), appId);
		}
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
		LogUtils.d("微信支付 appId=" + appId + " mhtOrderNo=" + mhtOrderNo);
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
		switch (taskMessage.funcode) {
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
			webView = null;
		}
	}
}
