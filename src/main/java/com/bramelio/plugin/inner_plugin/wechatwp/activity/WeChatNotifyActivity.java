/*
 * Once the base page is set up, starts the trade result query for the WeChat web or bank channel,
 * code 13.
 */
package com.bramelio.plugin.inner_plugin.wechatwp.activity;

import android.os.Bundle;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.inner_plugin.VoucherPayActivity;

/**
 * <p>
 * 微信网页支付页面：在WebView中打开支付凭证，再向网关查询交易结果并通知商户。
 * 由SK001启动(带respOutputType)时查询SK003，由B002启动时查询MQ001。
 */
public class WeChatNotifyActivity extends VoucherPayActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loading.setLoadingMsg("查询交易结果...");
		// Only the presence of the extra counts: with it the encrypted SK003 query runs, otherwise
		// plain MQ001.
		if (getIntent().hasExtra("respOutputType")) {
			this.payModel.toSK003(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode(), appId);
		} else {
			this.payModel.toMQ001(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode(), appId);
		}
	}
}
