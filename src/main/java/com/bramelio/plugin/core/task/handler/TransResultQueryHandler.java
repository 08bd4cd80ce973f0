/*
 * Queries a transaction's result over the encrypted gateway and verifies the reply before trusting
 * it. resolve encrypts the request once, posts it, unpacks the reply and checks its signature. It
 * then requires responseCode A001 and repeats the query while tradeStatus is A003 or A004. Repeats
 * are recursive resolve calls sharing retryCount, so missing replies and pending states together
 * allow at most three queries. Any exception is reported and becomes a timeout result.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.CryptoConfig;
import com.bramelio.plugin.conf.ExceptionReporter;
import com.bramelio.plugin.conf.ServerUrls;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.crypto.PayDataEncryptor;
import com.bramelio.plugin.core.crypto.SignatureVerifier;
import com.bramelio.plugin.core.task.PaymentTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpUtils;

import java.util.HashMap;

/**
 * 查询处理支付结果
 */
public final class TransResultQueryHandler extends BaseResultHandler {
	// 重连次数
	private int retryCount;
	// 数据是否已加密
	private boolean encrypted;
	
	public TransResultQueryHandler(PaymentTask paymentTask) {
		super(paymentTask);
	}
	
	@Override
	public final TaskMessage resolve(String...contents) {
		try {
			paymentTask.reportProgress("查询交易结果...");
			String data = contents[0];

			// The recursive calls pass the already encrypted text back in, so this flag keeps it
			// from being encrypted twice; it stays set for the life of this handler.
			if (!encrypted) {
				data = PayDataEncryptor.encrypt(CryptoConfig.getCryptoKey(),
						data.getBytes());
				encrypted = true;
			}
			LogUtils.i("请求的原始报文 = " + data);
			String responsestr;
			if (null == (responsestr = postWithRetry(ServerUrls.getEncryptedGatewayUrl(), data))) {
				if (retryCount >= 2) {
					return timeoutResult();
				}
				// Back-off is 100 ms after the first missing reply and 200 ms after the second; a
				// third missing reply returns timeoutResult.
				int millionsec = 100 * ++retryCount;
				delay(millionsec);
				return resolve(data);
			}
			HashMap hm = IPPackDataManager.unpackAlipayisvResp(responsestr);
			String checkSignData = IPPackDataManager.packToCheckSign(hm);
			LogUtils.i("验签的报文 = " + checkSignData);
			boolean success = SignatureVerifier.verify(checkSignData, (String) hm.get("signature"), 
					CryptoConfig.getCryptoKey());
			// A bad signature yields PE011 before any status field is read.
			if (!success) {
				return buildErrorResult(BRAMELIO_ERROR_CODE.PE011.name(), BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
			}
			String respCode = (String) hm.get("responseCode");
			if (!("A001".equals(respCode))) {
				return buildErrorResultFromMap(hm);
			}
			String tradeStatus = (String) hm.get("tradeStatus");
			if ("A003".equals(tradeStatus) || "A004".equals(tradeStatus)) {
				// After two repeats, a still-pending reply is returned as a success result,
				// leaving the caller to read tradeStatus from mask.
				if (retryCount >= 2) {
					return buildSuccessResult(hm);
				}
				int time = 200;
				delay(time);
				retryCount++;
				return resolve(data);
			}
			return buildSuccessResult(hm);
		} catch (Exception ex) {
			ex.printStackTrace();
			Thread.currentThread();
			//错误上报
			ExceptionReporter.report(ex);
			return timeoutResult();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.bramelio.plugin.core.task.handler.BaseResultHandler#isFailedResponse(java.util.HashMap)
	 */
	@Override
	protected final boolean isFailedResponse(HashMap report) {
		String responsestatus = (String) report.get("responseCode");
		return !responsestatus.equals(BRAMELIO_STATUS_CODE.SUCCESS.getCode());
	}
	
	/* (non-Javadoc)
	 * @see com.bramelio.plugin.core.task.handler.BaseResultHandler#postWithRetry(java.lang.String, java.lang.String)
	 */
	@Override
	protected final String postWithRetry(String responseurl, String data) {
		String respStr = null;
		for (int i = 0; i <= 0; i++) {
			if ((respStr = HttpUtils.post(responseurl, data)) == null
					|| respStr.equals("中小开发者HTTPS服务通讯失败")) {
				LogUtils.i("重发消息次数:" + (i+1));
				try {
					Thread.sleep(1000);
				} catch (InterruptedException interruptedexception) {
				}
			} else {
				LogUtils.i("接收到原报文: " + respStr);
				return respStr;
			}
		}
		return null;
	}

	/** 指定时间延迟方法
	 * @param milliseconds 延迟毫秒数
	 */
	private static void delay(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			LogUtils.w("延迟时间方法异常");
		}
	}

	@Override
	protected final String fetchResponse(String... contents) {
		return null;
	}
}
