/*
 * Base for handlers that turn a gateway exchange into a TaskMessage. resolve is a template: it
 * reports progress, then asks the subclass for the raw response through fetchResponse. A null
 * response counts as a timeout; otherwise the text is unpacked into a map, and an error or success
 * result is built from its responseCode. Each builder writes into the single TaskMessage created
 * with the handler and returns it, so later calls overwrite earlier results. postWithRetry sends
 * requests, and parseErrorMessage splits "code#message" error strings.
 */
package com.bramelio.plugin.core.task.handler;

import android.text.TextUtils;

import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.conf.flags.BRAMELIO_STATUS_CODE;
import com.bramelio.plugin.core.task.PaymentTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.api.ResultHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpUtils;

import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 结果解析处理器
 */
public abstract class BaseResultHandler implements ResultHandler {
	// 任务
	protected PaymentTask paymentTask = null;
	// 任务状态
	private TaskMessage taskMessage = null;
	// 报文pack管理器
	protected IPPackDataManager dataManager = null;
	public BaseResultHandler(PaymentTask paymentTask) {
		this.paymentTask = paymentTask;
		this.taskMessage = new TaskMessage();
		this.dataManager = IPPackDataManager.getInstance();
	}
	@Override
	public TaskMessage resolve(String...contents) {
		paymentTask.reportProgress("订单处理中...");
		String respStr;
		if (null == (respStr = fetchResponse(contents))) {
			return timeoutResult();
		}
		HashMap hm = dataManager.unpackBramelioResp(respStr);
		if (isFailedResponse(hm)) {
			return buildErrorResultFromMap(hm);
		}
		return buildSuccessResult(hm);
	}

	/**
	 * Returns the raw response text, or null when none was received; null makes resolve return
	 * timeoutResult.
	 */
	protected abstract String fetchResponse(String...contents);
	
	/** 构建连接超时结果
	 */
	protected final TaskMessage timeoutResult() {
		this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
		this.taskMessage.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
		this.taskMessage.errorCode = BRAMELIO_ERROR_CODE.PE002.name();
		this.taskMessage.respMsg = BRAMELIO_ERROR_CODE.PE002.getErrorMsg();
		
		return this.taskMessage;
	}
	
	/** 构建错误信息
	 * @param report 响应报文
	 */
	protected final TaskMessage buildErrorResultFromMap(HashMap report) {
		String respCode = (String) report.get("responseCode");
		String resolve[] = null;
		if (respCode.equals("A002")) {
			if (report.containsKey("responseMsg")) {
				String respmsg = URLDecoder.decode((String) report.get("responseMsg"));
				resolve = parseErrorMessage(respCode, respmsg);
			} else {
				resolve = new String[] {
						BRAMELIO_ERROR_CODE.PE011.name(),
						BRAMELIO_ERROR_CODE.PE011.getErrorMsg() };
			}
		} else {
			if (report.containsKey("responseMsg")) {
				String respmsg = URLDecoder.decode((String) report.get("responseMsg"));
				resolve = parseErrorMessage(respCode, respmsg);
			} else {
				resolve = new String[] {
						BRAMELIO_ERROR_CODE.PE011.name(),
						BRAMELIO_ERROR_CODE.PE011.getErrorMsg() };
			}
		}
		this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_ERROR;
		this.taskMessage.respCode = respCode;
		this.taskMessage.errorCode = resolve[0];
		this.taskMessage.respMsg = resolve[1];
		this.taskMessage.mask = report;
		
		return this.taskMessage;
	}

	/** 构建错误信息
	 * @param errorCode 错误码
	 * @param errorMsg 错误信息
	 */
	protected final TaskMessage buildErrorResult(String errorCode, String errorMsg) {
		this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_ERROR;
		this.taskMessage.respCode = BASIC_STATUS_CODE.HANDLE_ERROR.getCode();
		this.taskMessage.errorCode = errorCode;
		this.taskMessage.respMsg = errorMsg;
		
		return this.taskMessage;
	}
	
	/** 构建成功信息
	 * @param report 响应报文
	 */
	protected final TaskMessage buildSuccessResult(HashMap report) {
		String respCode = (String) report.get("responseCode");
		this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
		this.taskMessage.respCode = respCode;
		this.taskMessage.mask = report;
		
		return this.taskMessage;
	}
	
	/** 判断是否失败返回
	 * @param report 响应报文
	 */
	protected boolean isFailedResponse(HashMap report) {
		String responsestatus = (String) report
				.get("responseCode");
		return !responsestatus.equals(BRAMELIO_STATUS_CODE.SUCCESS.getCode());
	}
	
	/** 网络请求，查询判断重发
	 * @param url 请求地址
	 * @param data 请求报文
	 */
	protected String postWithRetry(String url, String data) {
		String respStr = null;
		for (int i = 0; i <= 0; i++) {
			LogUtils.i("url = " + url + "     data = " + data);
			respStr = HttpUtils.post(url, data);
			if (null == respStr || respStr.equals("中小开发者HTTPS服务通讯失败")) {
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
		if ("中小开发者HTTPS服务通讯失败".equals(respStr)) {
			respStr = null;
		}
		return respStr;
	}

	/** 错误信息解析
	 * @param errorCode 错误码
	 * @param errorMsg 错误信息
	 */
	private static String[] parseErrorMessage(String errorCode, String errorMsg) {
		if (!errorMsg.contains("#") && !TextUtils.isEmpty(errorCode)) {
			errorMsg = errorCode + "#" + errorMsg;
		}
		String[] errMsg = errorMsg.split("#");
		return errMsg.length != 2 ? new String[] { BRAMELIO_ERROR_CODE.PE011.name(), errorMsg } : errMsg;
	}
}
