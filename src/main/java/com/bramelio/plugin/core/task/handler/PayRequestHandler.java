/*
 * Sends the first content string to the plain gateway URL through postWithRetry and lets
 * BaseResultHandler.resolve unpack and classify the reply.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerUrls;
import com.bramelio.plugin.core.task.PaymentTask;

/**
 * 报文请求结果处理器
 */
public final class PayRequestHandler extends BaseResultHandler {
	public PayRequestHandler(PaymentTask paymentTask) {
		super(paymentTask);
	}
	
	@Override
	protected final String fetchResponse(String...contents) {
		return this.postWithRetry(ServerUrls.getGatewayUrl(), contents[0]);
	}
}
