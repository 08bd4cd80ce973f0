/*
 * Base Activity for the plugin's screens. onCreate registers the instance in a static class-keyed
 * table and as the plugin activity in MessageCache, shows a loading dialog, and then runs the
 * subclass hooks bindModel, initData and bindView in that order. The static table lets any screen
 * finish one screen by class or every registered screen at once. onDestroy dismisses the loading
 * dialog, marks the plugin as not started and lets the subclass release its views.
 */
package com.bramelio.plugin.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.presenter.impl.Presenter;
import com.bramelio.plugin.utils.ActivityMonitor;
import com.bramelio.plugin.view.DefaultLoadingDialog;
import com.bramelio.plugin.view.BramelioLoading;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * MVP视图层抽象
 */
public abstract class BasePresenter extends Activity implements Presenter {

	/**
	 * 标准加载框
	 */
	public BramelioLoading loading = null;

	/**
	 * Activity注册表(用于注销整个插件的Activity)
	 */
	private static HashMap presenters = new HashMap(3);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Activity注册
		BasePresenter.presenters.put(getClass(), this);
		MessageCache.getInstance().setPluginActivity(this);
		LogUtils.d(this.getClass() + "被创建");
		// The loading dialog exists before bindModel, so subclasses can hand this.loading to their
		// model, as PayMethodActivity does.
		initLoading();

		bindModel();
		initData();
		bindView();
		// Passing 0 for both animations turns off the window transition.
		overridePendingTransition(0, 0);

		if (PluginConfig.monitorEnabled) {
			ActivityMonitor.getInstance(this).register(BasePresenter.this);
		}

	}

	/**
	 * A loading dialog the merchant stored in MessageCache takes precedence; otherwise a
	 * DefaultLoadingDialog is created, and either one is shown right away.
	 */
	protected void initLoading() {
		if (MessageCache.getInstance().getMhtLoading() == null) {
			this.loading = new DefaultLoadingDialog(this);
		} else {
			this.loading = MessageCache.getInstance().getMhtLoading();
		}
		this.loading.setLoadingMsg("安全环境扫描");
		this.loading.show();
	}

	/**
	 * 模型与视图层绑定
	 */
	protected abstract void bindModel();

	/**
	 * 数据初始化
	 */
	public abstract void initData();

	/**
	 * 视图层与数据绑定
	 */
	public abstract void bindView();

	/**
	 * 根据类，销毁对应视图层
	 * 
	 * @param presenterClass
	 *            视图层的类
	 */
	public void finishPresenterByClassName(Class presenterClass) {
		if (BasePresenter.presenters.containsKey(presenterClass)) {
			LogUtils.d("销毁"
					+ ((BasePresenter) BasePresenter.presenters.get(presenterClass))
							.getLocalClassName());
			((BasePresenter) BasePresenter.presenters.get(presenterClass)).finish();
			BasePresenter.presenters.remove(presenterClass);
		} else {
			LogUtils.d("未包含该Presenter" + presenterClass);
		}
	}

	/**
	 * 销毁所有有效视图层
	 */
	public void finishAllPresenter() {
		Set entrySet = BasePresenter.presenters.entrySet();
		for (java.util.Iterator it = entrySet.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			LogUtils.d("销毁"
					+ ((BasePresenter) entry.getValue()).getLocalClassName());
			((BasePresenter) entry.getValue()).finish();
		}
		// Entries are finished inside the loop and dropped together here, so the table is empty
		// afterwards.
		BasePresenter.presenters.clear();
	}

	@Override
	protected void onDestroy() {
		if (this.loading != null) {
			this.loading.dismiss();
		}
		MessageCache.getInstance().setPluginStarted(false);
		releaseViewResource();
		super.onDestroy();
	}

	/**
	 * 释放视图内存
	 */
	public abstract void releaseViewResource();

}
