/*
 * Expects msg.obj to be the Map returned by a PayTask call, as AlipayThread posts to the
 * activity's mHandler. PayMethodModel.parseAliPayResult turns it into respCode, respMsg and
 * errorCode, and respCode picks which merchant callback runs before the screen is torn down.
 */
package com.bramelio.plugin.presenter;

import android.os.Handler;
import android.os.Message;

import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.model.PayMethodModel;

import java.util.Map;

final class PayResultHandler extends Handler {

	final PayMethodActivity payActivity;

	PayResultHandler(PayMethodActivity payMethodActivity) {
		this.payActivity = payMethodActivity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		Map<String, String> signatureFromAlipay = (Map<String, String>) msg.obj;
		Map<String, String> result = PayMethodModel
				.parseAliPayResult(signatureFromAlipay);
		String ipayResultCode = result.get("respCode");
		String ipayResultMsg = result.get("respMsg");
		String errorCode = result.get("errorCode");
		// The four status checks are independent ifs; a respCode that matches none of the
		// CALLMHT_STATUS_CODE codes notifies the merchant of nothing, yet the presenters are still
		// closed and the cache cleared below.
		if (CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS.getCode().equals(ipayResultCode)) {
			MerchantRouteManager.getInstance().callMerchantSuccess();
		}
		if (CALLMHT_STATUS_CODE.CALL_MHT_FAIL.getCode().equals(ipayResultCode)) {
			MerchantRouteManager.getInstance().callMerchantFail(errorCode, ipayResultMsg);
		}
		if (CALLMHT_STATUS_CODE.CALL_MHT_CANCEL.getCode().equals(ipayResultCode)) {
			MerchantRouteManager.getInstance().callMerchantCancel();
		}
		if (CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN.getCode().equals(ipayResultCode)) {
			MerchantRouteManager.getInstance().callMerchantUnknown(ipayResultMsg);
		}

		// Runs after every branch, so the payment screen closes once a result message is handled.
		payActivity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

}
