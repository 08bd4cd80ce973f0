/*
 * Handles a payment task's result for the pay-method screen. Failures report to the merchant and
 * then tear down the presenters and MessageCache. A success stores the returned order number and
 * sign in MessageCache. It then either sends toB002 at once, when a channel is already set, or
 * shows the channel picker filled with order details. SecureOrderTaskHandler extends this class
 * and replaces only handleSuccess.
 */
package com.bramelio.plugin.presenter;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.BramelioTaskHandler;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.utils.StringUtils;

class PayTaskHandler extends BramelioTaskHandler {

	final PayMethodActivity payActivity;

	PayTaskHandler(PayMethodActivity payMethodActivity) {
		this.payActivity = payMethodActivity;
	}

	@Override
	public void handlePre(TaskMessage taskMessage) {
		super.handlePre(taskMessage);
		if (payActivity != null)
			payActivity.loading.dismiss();
	}

	@Override
	public void handleNetTimeOutError(TaskMessage msg) {
		MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(), BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		payActivity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	@Override
	public void handleError(TaskMessage msg) {
		// Unlike PayChannelTaskHandler, the task's errorCode and respMsg are forwarded as they
		// are, with no PE011 fallback.
		MerchantRouteManager.getInstance().callMerchantFail(msg.errorCode, msg.respMsg);
		payActivity.finishAllPresenter();
		MessageCache.getInstance().clearAll();
	}

	@Override
	public void handleSuccess(TaskMessage msg) {
		// Cached before branching, so the values are in MessageCache whichever branch follows.
		MessageCache.getInstance().setNowPayOrderNo((String) msg.mask.get("nowPayOrderNo"))
				.setOrderSysReserveSign((String) msg.mask.get("orderSysReserveSign"));
		// A non-empty payChannelType skips the picker: toB002 is sent right away with the order
		// number and sign just returned and the channel from requestParams.
		if(payActivity.payChannelType != null && !"".equals(payActivity.payChannelType)){
			String nowPayOrderNo = (String) msg.mask.get("nowPayOrderNo");
			String orderSysReserveSign = (String) msg.mask.get("orderSysReserveSign");
			payActivity.mhtOrderNo = payActivity.requestParams.mhtOrderNo;
			payActivity.payModel.toB002(payActivity.requestParams.appId, nowPayOrderNo, orderSysReserveSign, payActivity.requestParams.payChannelType);
		}else{
			// Without a preset channel the picker needs channelDispOrder; a blank value fails the
			// payment with PE011 before any UI is built.
			payActivity.mhtOrderDetail = (String) msg.mask.get("channelDispOrder");
			if(StringUtils.isBlank(payActivity.mhtOrderDetail)){
			    MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE011.name(), BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
				payActivity.finishAllPresenter();
				MessageCache.getInstance().clearAll();
				return;
			}
			payActivity.mhtName = (String) msg.mask.get("");
			payActivity.mhtOrderNo = payActivity.requestParams.mhtOrderNo;
			payActivity.mhtOrderName = payActivity.requestParams.mhtOrderName;
			payActivity.mhtOrderAmt = payActivity.requestParams.mhtOrderAmt;
	        // Called last, after the merchant fields above are filled in from requestParams and
	        // the mask.
	        payActivity.showPayMethodUI();
		}
	}


}
