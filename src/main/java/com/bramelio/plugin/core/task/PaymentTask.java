/*
 * Runs one service call off the UI thread and returns its TaskMessage to the model. The
 * constructor picks a Service for the service code and hands it this task, so handlers can call
 * reportProgress. onPreExecute shows the loading dialog, and doInBackground passes the execute
 * arguments to Service.doWork. Progress strings are posted to the loading dialog, and
 * onPostExecute fills in missing codes before calling model.taskCallBack.
 */
package com.bramelio.plugin.core.task;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.core.task.service.ServiceFactory;
import com.bramelio.plugin.core.task.service.impl.Service;
import com.bramelio.plugin.model.impl.Model;
import com.bramelio.plugin.view.BramelioLoading;

/**
 * 支付异步任务
 */
public final class PaymentTask extends AsyncTask {
	private Model model = null;
	BramelioLoading loading = null;
	private Service service = null;
	private FUNCODE_CODE funcode;
	private SERVICE_CODE serviceCode;
	
	public PaymentTask(Model model, SERVICE_CODE serviceCode, FUNCODE_CODE funcode, BramelioLoading loading) {
		this.model = model;
		this.serviceCode = serviceCode;
		this.funcode = funcode;
		this.loading = loading;
		service = ServiceFactory.createService(this, serviceCode);
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (null != loading && !loading.isShowing()) {
			loading.show();
		}
	}
	
	/** 上报进度
	 * @param progress 进度提示信息
	 */
    public final void reportProgress(String progress) {
        // Called from the background work; publishProgress delivers the single string to
        // onProgressUpdate on the UI thread.
        publishProgress(new String[]{progress});
    }
    
   
	@Override
	protected final void onPostExecute(Object o) {
		TaskMessage taskMessage = (TaskMessage) o;
		super.onPostExecute(taskMessage);
		// A result still marked UNKNOWN_FUNCODE is tagged with this task's service code and
		// funcode, so the model can tell which request it answers.
		if (taskMessage.funcode == FUNCODE_CODE.UNKNOWN_FUNCODE) {
			taskMessage.service_code = serviceCode;
			taskMessage.funcode = funcode;
		}
		model.taskCallBack(taskMessage);
	}
	
	/**
	 * The execute arguments are cast to String[], so the varargs array itself must be a String[];
	 * they become the request messages passed to doWork.
	 */
	@Override
	protected final Object doInBackground(Object...params) {
		//下层报文参数
		String[] messages = (String[])params;
		return service.doWork(funcode, messages);
	}
	
	@Override
	protected final void onProgressUpdate(Object... values) {
		String[] progress = (String[]) values;
		if (null != loading) {
			// 设置进度提示
			new Handler(Looper.getMainLooper()).post(new LoadingMessageUpdater(this, progress));
		}
		super.onProgressUpdate(progress);
	}  
}
