/*
 * Turns a trade-result query's TaskMessage into exactly one merchant callback, then clears
 * MessageCache and finishes every plugin page through the presenter. handlePre dismisses the
 * loading view first, so it closes on every outcome. Timeouts report PE002, other failures pass
 * the message's errorCode and respMsg on, and success reads the trade status under the key chosen
 * at construction.
 */
package com.bramelio.plugin.inner_plugin;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handle.BramelioTaskHandler;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.MerchantRouteManager;
import com.bramelio.plugin.presenter.BasePresenter;

/**
 * 内部支付页面的交易结果查询(SK003/MQ001)处理：
 * 按网关返回的交易状态通知商户，然后清理缓存并关闭插件的全部页面。
 * 交易状态 A001 为已支付；A003/A004 为仍未支付(视为用户取消)；其他为支付失败。
 */
public final class TradeQueryTaskHandler extends BramelioTaskHandler {

	final BasePresenter payActivity;

	/**
	 * 应答中交易状态的键(SK003为tradeStatus，MQ001为transStatus)
	 */
	private final String statusKey;

	public TradeQueryTaskHandler(BasePresenter activity, String statusKey) {
		this.payActivity = activity;
		this.statusKey = statusKey;
	}

	@Override
	public void handlePre(TaskMessage taskMessage) {
		super.handlePre(taskMessage);
		payActivity.loading.dismiss();
	}

	@Override
	public void handleNetTimeOutError(TaskMessage taskMessage) {
		MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE002.name(), BRAMELIO_ERROR_CODE.PE002.getErrorMsg());
		MessageCache.getInstance().clearAll();
		payActivity.finishAllPresenter();
	}

	@Override
	public void handleError(TaskMessage taskMessage) {
		// These values come straight from the service, e.g. PE011 and the unknown function code
		// text from RemoteService.
		MerchantRouteManager.getInstance().callMerchantFail(taskMessage.errorCode, taskMessage.respMsg);
		MessageCache.getInstance().clearAll();
		payActivity.finishAllPresenter();
	}

	@Override
	public void handleSuccess(TaskMessage taskMessage) {
		// mask must be present on success; an absent status key gives null, which matches no case
		// and ends as PE004.
		String status = (String) taskMessage.mask.get(statusKey);
		if (BRAMELIO_STATUS_CODE.SUCCESS.getCode().equals(status)) {
			MerchantRouteManager.getInstance().callMerchantSuccess();
		} else if ("A003".equals(status) || "A004".equals(status)) {
			MerchantRouteManager.getInstance().callMerchantCancel();
		} else {
			MerchantRouteManager.getInstance().callMerchantFail(BRAMELIO_ERROR_CODE.PE004.name(), BRAMELIO_ERROR_CODE.PE004.getErrorMsg());
		}
		MessageCache.getInstance().clearAll();
		payActivity.finishAllPresenter();
	}
}
