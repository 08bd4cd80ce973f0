/*
 * Queries a transaction's result on the plain gateway, repeating the query while the reply is
 * missing or the transaction is still pending. It mirrors BaseResultHandler without extending it:
 * one TaskMessage per instance is filled in place. Its postWithRetry treats null or the failure
 * text as no reply. retryCount is shared by both repeat cases, so an instance makes at most three
 * queries in total.
 */
package com.bramelio.plugin.core.task.handler;

import com.bramelio.plugin.conf.ServerUrls;
import com.bramelio.plugin.conf.flags.BASIC_STATUS_CODE;
import com.bramelio.plugin.core.task.PaymentTask;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.handler.api.ResultHandler;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.utils.HttpUtils;

import java.util.HashMap;

/**
 * 轮询处理支付结果
 */
public final class TransResultPollHandler implements ResultHandler{
	// 重连次数
	private int retryCount;
	private PaymentTask paymentTask = null;
	private TaskMessage taskMessage = null;
	private IPPackDataManager dataManager = null;
	
	public TransResultPollHandler(PaymentTask paymentTask) {
		this.paymentTask = paymentTask;
		this.taskMessage = new TaskMessage();
		this.dataManager = IPPackDataManager.getInstance();
	}
	
	@Override
	public final TaskMessage resolve(String...contents) {
		paymentTask.reportProgress("查询交易结果...");
		String data = contents[0];
		String respStr = null;
		if (null == (respStr = postWithRetry(ServerUrls.getGatewayUrl(), data))) {
			// With no reply the wait grows: retryCount 0→1 waits 100 ms, 1→2 waits 200 ms, and a
			// third missing reply returns the PE002 timeout.
			if (retryCount >= 2) {
				this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT;
				this.taskMessage.respCode = BASIC_STATUS_CODE.HANDLE_NET_TIME_OUT.getCode();
				this.taskMessage.errorCode = "PE002";
				this.taskMessage.respMsg = "网络通讯超时";
				
				return this.taskMessage;
			}
			int time = 100 * ++retryCount;
			delay(time);
			// The recursive call writes into the same taskMessage, so returning the field hands
			// back whatever that call produced.
			resolve(data);
			
			return this.taskMessage;
		}
		HashMap hm = dataManager.unpackBramelioResp(respStr);
		// Only responseCode A002 is handled as an error here. responseMsg is split on "#" with
		// limit -1, so "E1#oops" gives {"E1", "oops"}, a trailing empty part is kept, and parts
		// after the second are ignored.
		if (((String) hm.get("responseCode")).equals("A002")) {
			String respCode = (String) hm.get("responseCode");
			String resolve[] = null;
			if (respCode.equals("A002")
					&& hm.containsKey("responseMsg")) {
				String respmsg = (String) hm.get("responseMsg");
				resolve = (respmsg.contains("#") ? respmsg : respCode + "#" + respmsg).split("#", -1);
			} else {
				resolve = new String[2];
				resolve[0] = "A002";
				resolve[1] = "未知错误";
			}
			this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_ERROR;
			this.taskMessage.respCode = respCode;
			this.taskMessage.errorCode = resolve[0];
			this.taskMessage.respMsg = resolve[1];
			this.taskMessage.mask = hm;
			
			return this.taskMessage;
		}
		// The reply is copied into a new map, which becomes the result's mask.
		HashMap report = new HashMap();
		report.putAll(hm);
		String frgstatus = (String) hm.get("transStatus");
		// A003 or A004 trigger another query after 200 ms. Once retryCount reaches 2, the latest
		// reply is returned as a success result whatever its transStatus.
		if (frgstatus.equals("A003")
				|| frgstatus.equals("A004")) {
			if (retryCount >= 2) {
				return this.buildSuccessResult(report);
			} else {
				// 等待200 ms后重新查询
				delay(200);
				retryCount++;
				return resolve(data);
			}
		}
		
		return this.buildSuccessResult(report);
	}
	
	/** 构建成功信息
	 * @param report 响应报文
	 */
	private TaskMessage buildSuccessResult(HashMap report) {
		String respCode = (String) report.get("responseCode");
		this.taskMessage.status = BASIC_STATUS_CODE.HANDLE_SUCCESS;
		this.taskMessage.respCode = respCode;
		this.taskMessage.mask = report;
		
		return this.taskMessage;
	}
	
	/** 网络请求进行检测重传
	 * @param responseurl 请求地址
	 * @param data 请求报文
	 */
	private static String postWithRetry(String responseurl, String data) {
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
	
	/** 指定时间等待
	 * @param milliseconds 等待毫秒数
	 */
	private static void delay(int milliseconds) {
		try {
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			LogUtils.w("延迟时间方法异常");
		}
	}
}
