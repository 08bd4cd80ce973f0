/*
 * Once the base page is set up, sets the loading text and starts an MQ001 trade query for the QQ
 * wallet channel, code 15, with the appId from the intent.
 */
package com.bramelio.plugin.inner_plugin.qqwp.activity;

import android.os.Bundle;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.inner_plugin.VoucherPayActivity;

/**
 * <p>
 * QQ钱包网页支付页面：在WebView中打开支付凭证，
 * 再向网关查询交易结果(MQ001)并通知商户
 */
public class QQWapPayActivity extends VoucherPayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loading.setLoadingMsg("查询交易结果...");
		this.payModel.toMQ001(TRANS_TYPE.QQ_PAY.getCode(), appId);
	}
}
