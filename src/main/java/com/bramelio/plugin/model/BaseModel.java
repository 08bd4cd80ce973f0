/*
 * Base for the business models: each to* method turns its arguments into a request message and
 * hands it to the shared TaskManager with a function code. The constructor wires the presenter,
 * the loading dialog and the TaskManager and IPPackDataManager singletons, and registers the model
 * with the task manager, so a model must be constructed before any to* call. Only SK001 builds its
 * JSON directly from RequestParams; the other requests are packed by IPPackDataManager.
 */
package com.bramelio.plugin.model;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.pack.IPPackDataManager;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.task.TaskManager;
import com.bramelio.plugin.model.impl.Model;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.utils.JsonUtils;
import com.bramelio.plugin.view.BramelioLoading;

import org.json.JSONObject;

/**
 * <p>
 * 抽象类型:业务模型层
 * <p>
 * 
 * 职责:<br>
 * 1.根据功能码向任务管理器发送任务请求<br>
 * 2.对应处理任务管理返回的该功能码的处理结果<br>
 */
public abstract class BaseModel implements Model {

	/**
	 * 标准加载对话框
	 */
	protected BramelioLoading loading = null;

	/**
	 * 此模型对应的Presenter视图层
	 */
	protected Presenter presenter = null;

	/**
	 * 打包数据管理器
	 */
	protected IPPackDataManager packManager = null;

	/**
	 * 任务管理器
	 */
	protected TaskManager taskManager = null;

	public BaseModel(Presenter presenter, BramelioLoading loading) {
		this.presenter = presenter;
		this.loading = loading;
		this.taskManager = TaskManager.getInstance();
		this.packManager = IPPackDataManager.getInstance();
		// Done last, once presenter, loading and both managers are set, so the task manager is
		// handed a fully wired model.
		this.taskManager.setModel(this);
	}

	/**
	 * SK001：将请求参数打包为JSON并向任务管理器发送任务
	 */
	public void toSK001(RequestParams requestParams) {
		// 打包
		JSONObject jsonData = new JSONObject();

		// Copies the request fields into jsonData, whose string form becomes the task payload.
		JsonUtils.fillJson(requestParams, jsonData);

		this.taskManager.executeTask(SERVICE_CODE.REMOTE_SERVICE,
				FUNCODE_CODE.SK001, loading, jsonData.toString());
	}

	/**
	 * <p>
	 * SK003查询支付订单结果
	 */
	public void toSK003(String payChannelType, String applyID) {
		// Sent under QUERY_SK001_RESULT rather than SK001 and with no loading dialog, unlike
		// SK001, B001 and B002, which pass this.loading.
		String rowMessage = this.packManager.packToSK003QueryTradeStatus(
				payChannelType, applyID);
		// 打印日志
		LogUtils.i("发送的原文:" + rowMessage);
		// 向任务管理器添加任务
		this.taskManager.executeTask(SERVICE_CODE.REMOTE_SERVICE,
				FUNCODE_CODE.QUERY_SK001_RESULT, null, rowMessage);
	}

	/**
	 * B001初始化支付插件
	 */
	public void toB001(String preSignMessage) {
		String rowMessage = this.packManager.packToB001InitPlugin(preSignMessage);
		// 打印日志
		LogUtils.i("发送的原文:" + rowMessage);
		// 向任务管理器添加任务
		this.taskManager.executeTask(SERVICE_CODE.REMOTE_SERVICE,
				FUNCODE_CODE.ORDER_INIT, this.loading, rowMessage);
	}

	/**
	 * B002获取支付凭证
	 */
	public void toB002(String appId, String nowPayOrderNo, String orderSysReserveSign,
			String payChannelType) {
		// 准备任务所需的参数
		String rowMessage = this.packManager.packToB002GetVoucher(appId,
				nowPayOrderNo, orderSysReserveSign, payChannelType);
		// 打印日志
		LogUtils.i("发送的原文:" + rowMessage);
		// 向任务管理器添加任务
		this.taskManager.executeTask(SERVICE_CODE.REMOTE_SERVICE,
				FUNCODE_CODE.VOUCHER_GET, this.loading, rowMessage);
	}

	/**
	 * MQ001向后台查询支付结果
	 */
	public void toMQ001(String payChannelType, String applyID) {
		// Like the SK003 query, this one runs without a loading dialog.
		String rowMessage = this.packManager.packToMQ001QueryTradeStatus(
				payChannelType, applyID);
		// 打印日志
		LogUtils.i("发送的原文:" + rowMessage);
		// 向任务管理器添加任务
		this.taskManager.executeTask(SERVICE_CODE.REMOTE_SERVICE,
				FUNCODE_CODE.QUERY_TRADE_RESULT, null, rowMessage);
	}

}
