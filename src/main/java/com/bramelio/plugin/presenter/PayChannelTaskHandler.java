/*
 * Handles the task that returns a pay voucher and launches the payment for
 * payActivity.payChannelType. Every failure reports to MerchantRouteManager, then calls
 * finishAllPresenter and clears MessageCache. On success the voucher is routed by comparing the
 * channel type with TRANS_TYPE codes. Each branch that hands off to an SDK or another activity
 * sets baiduQueryPending to mark that a result is still awaited.
 */
package com.bramelio.plugin.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.paysdk.api.BaiduPay;
import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.BramelioTaskHandler;
import com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

final class PayChannelTaskHandler extends BramelioTaskHandler {

	final PayMethodActivity payActivity;

	PayChannelTaskHandler(PayMethodActivity payMethodActivity) {
		this.payActivity = payMethodActivity;
	}

	@Override
	public void handlePre(TaskMessage taskMessage) {
		super.handlePre(taskMessage);
		// Closes the loading dialog before any outcome is handled, so no error or success path
		// leaves it showing.
		payActivity.loading.dismiss();
	}

	@Override
	public void handleNetTimeOutError(TaskMessage taskMessage) {
		// A timeout always reports PE002 with its message, whatever the task message holds.
		MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(), BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		payActivity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	@Override
	public void handleError(TaskMessage msg) {
		if ("".equals(msg.respCode)) {
			MerchantRouteManager.getInstance().callMerchantFail(msg.errorCode, msg.respMsg);
		}else if("".equals(msg.respCode)){
			MerchantRouteManager.getInstance().callMerchantFail(msg.errorCode, msg.respMsg);
		}else if(msg.errorCode != null && msg.respMsg != null){
			MerchantRouteManager.getInstance().callMerchantFail(msg.errorCode, msg.respMsg);
		}else{
            MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE011.name(), BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
		}
		payActivity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	@Override
	public void handleSuccess(TaskMessage taskMessage) {
		// A blank voucher leaves nothing to launch, so it fails with PE011 and returns before any
		// channel branch runs.
		String payVoucher = (String) taskMessage.mask.get("payVoucher");
		if(StringUtils.isBlank(payVoucher)){
            MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE011.name(), BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
			payActivity.finishAllPresenter();
			MessageCache.getInstance().clearAll();
			return;
		}
		if (TRANS_TYPE.UPMP.getCode().equals(payActivity.payChannelType)) {
			try {
				com.unionpay.a_2.a(payActivity, null, null, payVoucher, "");
				// The flag is raised only once the call returns without throwing; the catch clears
				// it and fails with PE010, so a launch error ends the flow instead of leaving the
				// activity waiting.
				payActivity.baiduQueryPending = true;
			} catch (Throwable e) {
				Log.e("bramelio", "");
				e.printStackTrace();
				payActivity.baiduQueryPending = false;
                MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE010.name(), BRAMELIO_ERROR_CODE.PE010.getErrorMsg());
				payActivity.finishAllPresenter();
                MessageCache.getInstance().clearAll();
			}
		}
		if (TRANS_TYPE.ALIPAY.getCode().equals(payActivity.payChannelType)) {
		}
		if (TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode().equals(payActivity.payChannelType)) {
		}
		if (TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode().equals(payActivity.payChannelType)) {
			// Hands the voucher, appId and mhtOrderNo to WeChatNotifyActivity in extras;
			// startActivity returns at once, so the flag is set right after.
			Intent intent = new Intent(payActivity, WeChatNotifyActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("payVoucher", payVoucher);
			bundle.putString("appId", payActivity.requestParams.appId);
			bundle.putString("", payActivity.mhtOrderNo);
			intent.putExtras(bundle);
			payActivity.startActivity(intent);
			payActivity.baiduQueryPending = true;
		}
		if(TRANS_TYPE.BAIDU_PAY.getCode().equals(payActivity.payChannelType)){
			HashMap mapObj = new HashMap();
			try {
				// BaiduPayCallBack receives the SDK result on payActivity; launch failures are
				// caught below in the same way as the UPMP branch.
				BaiduPay.getInstance().doPay(payActivity, payVoucher, new PayMethodActivity.BaiduPayCallBack(payActivity), mapObj);
				payActivity.baiduQueryPending = true;
			} catch (Throwable e) {
				Log.e("bramelio", "");
				e.printStackTrace();
				payActivity.baiduQueryPending = false;
                MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE010.name(), BRAMELIO_ERROR_CODE.PE010.getErrorMsg());
				payActivity.finishAllPresenter();
                MessageCache.getInstance().clearAll();
			}
		}
		if(TRANS_TYPE.QQ_PAY.getCode().equals(payActivity.payChannelType)){
			// Same hand-off as the branch above, but to QQWapPayActivity.
			Intent intent = new Intent(payActivity, QQWapPayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("appId", payActivity.requestParams.appId);
			bundle.putString("", payActivity.mhtOrderNo);
			bundle.putString("payVoucher", payVoucher);
			intent.putExtras(bundle);
			payActivity.startActivity(intent);
			payActivity.baiduQueryPending = true;
		}
	}
}
