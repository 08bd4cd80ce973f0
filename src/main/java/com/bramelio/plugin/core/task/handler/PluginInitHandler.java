/*
 * Performs the plugin initialization exchange in a resolve that replaces the base template. The
 * first content string is packed as an SK001 request, encrypted with the configured key and posted
 * to the encrypted gateway. The reply is unpacked and its signature checked against the fields
 * rebuilt by packToCheckSign; only then is responseCode examined. Here a blank reply, not just a
 * null one, counts as a timeout, and any Throwable is reported and also turned into a timeout
 * result.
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
import com.bramelio.plugin.utils.StringUtils;

import java.util.HashMap;

/**
 * 初始化插件结果处理器
 */
public final class PluginInitHandler extends BaseResultHandler {
	public PluginInitHandler(PaymentTask paymentTask) {
		super(paymentTask);
	}
	
	@Override
	public final TaskMessage resolve(String...contents) {
		TaskMessage report = null;
		try {
			String data = contents[0];
			LogUtils.i("调用了SK001接口");
			data = IPPackDataManager.packToSK001InitPlugin(data);
			data = PayDataEncryptor.encrypt(CryptoConfig.getCryptoKey(), data.getBytes());
			LogUtils.i("请求的原始报文 = " + data);
			String respStr = null;
			if (StringUtils.isBlank(respStr = postWithRetry(ServerUrls.getEncryptedGatewayUrl(), data))) {
				return report = timeoutResult();
			}
			HashMap hm = IPPackDataManager.unpackAlipayisvResp(respStr);
			data = IPPackDataManager.packToCheckSign(hm);
			LogUtils.i("验签的报文 = " + data);
			// A signature mismatch returns PE011 before responseCode is read, so an unverified
			// reply never produces a success result.
			boolean success = SignatureVerifier.verify(data, (String) hm.get("signature"), 
					CryptoConfig.getCryptoKey());
			if (!success) {
				report = buildErrorResult(BRAMELIO_ERROR_CODE.PE011.name(), BRAMELIO_ERROR_CODE.PE011.getErrorMsg());
				return report;
			}
			LogUtils.i("收到的报文 = " + respStr);
			String respCode = (String) hm.get("responseCode");
			if (!StringUtils.isEquals(BRAMELIO_STATUS_CODE.SUCCESS.getCode(), respCode)) {
				report = buildErrorResultFromMap(hm);
				return report;
			}
			report = buildSuccessResult(hm);
			return report;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			Thread.currentThread();
			//错误上报
			ExceptionReporter.report(throwable);
			return report = timeoutResult();	
		}
	}
	
	@Override
	protected final String fetchResponse(String...contents) {
		return null;
	}
}
