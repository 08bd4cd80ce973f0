/*
 * Delivers the final payment outcome (success, fail, cancel or unknown) to the merchant through up
 * to two channels read from MessageCache. One channel is an Activity whose onActivityResult is
 * invoked by reflection; the other is a result receiver called with a ResponseParams. Each public
 * method builds the same respCode, plus errorCode or respMsg where given, for both channels and
 * notifies the Activity first. If both are set both are notified, and if neither is set the call
 * does nothing.
 */
package com.bramelio.plugin.manager.route;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bramelio.plugin.conf.flags.CALLMHT_STATUS_CODE;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.manager.route.dto.ResponseParams;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 支付结果回调类,根据支付结果进行回调.
 */
public class MerchantRouteManager {

	/**
	 * Read once, when RouteManagerHolder creates the only instance, so every call goes through the
	 * same cache object.
	 */
	MessageCache messageCache = MessageCache.getInstance();

	MerchantRouteManager() {
	}
	
	public static MerchantRouteManager getInstance(){
		return RouteManagerHolder.merchantRouteManager;
	}
	
	public void callMerchantCancel() {

		
		if (messageCache.getMerchantCallResultActivity() != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_CANCEL
					.getCode());
			intent.putExtras(bundle);
			// Request code 0 and result code 1 are the same for every outcome, so the merchant
			// tells outcomes apart only by the respCode extra.
			sendActivityResult(0, 1, intent);
		}
		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_CANCEL
					.getCode();
			// The receiver gets a fixed message here, while the Activity gets no respMsg extra at
			// all for a cancel.
			responseParams.respMsg = "cancel";
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(
					responseParams);
		}
	}

	public void callMerchantFail(String errorCode, String respMsg) {
		if (messageCache.getMerchantCallResultActivity() != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_FAIL
					.getCode());
			bundle.putString("errorCode", errorCode);
			bundle.putString("respMsg", respMsg);
			intent.putExtras(bundle);
			sendActivityResult(0, 1, intent);
		}
		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_FAIL
					.getCode();
			responseParams.errorCode = errorCode;
			responseParams.respMsg = respMsg;
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(
					responseParams);
		}
	}

	public void callMerchantSuccess() {
		if (messageCache.getMerchantCallResultActivity() != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS
					.getCode());
			intent.putExtras(bundle);
			sendActivityResult(0, 1, intent);
		}
		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_SUCCESS
					.getCode();
			responseParams.respMsg = "success";
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(
					responseParams);
		}
	}

	public void callMerchantUnknown(String respMsg) {
		if (messageCache.getMerchantCallResultActivity() != null) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("respCode", CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN
					.getCode());
			bundle.putString("respMsg", respMsg);
			intent.putExtras(bundle);
			sendActivityResult(0, 1, intent);
		}
		if (messageCache.getMerchantCallResultReceive() != null) {
			ResponseParams responseParams = new ResponseParams();
			responseParams.respCode = CALLMHT_STATUS_CODE.CALL_MHT_UNKNOWN
					.getCode();
			responseParams.respMsg = respMsg;
			messageCache.getMerchantCallResultReceive().onBramelioTransResult(
					responseParams);
		}
	}
	
	/**
	 * 通过反射调用商户Activity的onActivityResult
	 */
	private void sendActivityResult(int requestCode, int resultCode, Intent data){
		Method method;
		try {
			// getDeclaredMethod looks only at methods declared by the Activity's own runtime
			// class. An onActivityResult that is inherited but not overridden there ends in
			// NoSuchMethodException, and the result is only logged.
			method = messageCache.getMerchantCallResultActivity().getClass()
					.getDeclaredMethod("onActivityResult", int.class,
							int.class, Intent.class);
			// Needed because onActivityResult is protected in Activity, and invoking it from here
			// would otherwise fail with IllegalAccessException.
			method.setAccessible(true);
			method.invoke(messageCache.getMerchantCallResultActivity(),
					requestCode, resultCode, data);
		} catch (NoSuchMethodException e) {
			Log.e("bramelio", "未实现通知接口");
			return;
		} catch (IllegalAccessException e) {
			LogUtils.e("通知接口:非法参数");
			return;
		} catch (IllegalArgumentException e) {
			LogUtils.e("通知接口:非法参数");
			return;
		} catch (InvocationTargetException e) {
			// An exception thrown inside the merchant's onActivityResult is unwrapped with
			// getCause and logged rather than rethrown. The method then returns normally, so the
			// caller's receiver branch still runs afterwards.
			LogUtils.e("通知接口:商户回调异常 " + e.getCause());
			return;
		}
	}
	
}
