/*
 * Probes at runtime which payment plugins and companion apps are available, and whether the host
 * app's manifest requests the needed network permissions. checkPluginFlags runs the private class
 * probes. Each probe tries Class.forName on a fixed class name. checkPluginFlags records every
 * missing plugin in the shared MessageCache and decides whether the requested channel can go
 * ahead, and checkViewPluginInstalled does the same for the view plugin. hasWechatClient and
 * hasQqClient instead scan the installed packages by package name. Only hasRequiredPermissions
 * uses instance state: the permission list filled in by the constructor.
 */
package com.bramelio.plugin.core.detect;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.log.LogUtils;
import com.bramelio.plugin.manager.cache.MessageCache;
import com.bramelio.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 检测各支付插件安装包
 */
public final class PluginDetector {
	/**
	 * Permission names that hasRequiredPermissions expects to find among the app's requested
	 * permissions; the constructor fills this list once.
	 */
	private ArrayList requiredPermissions = new ArrayList();
	private ArrayList pluginNames = new ArrayList();

	public PluginDetector() {
		requiredPermissions.add(Manifest.permission.INTERNET);
		requiredPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
		requiredPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
	}
	
	public static PluginDetector getInstance() {
		return PluginDetectorHolder.instance;
	}
	
	/**
	 * Returns true only when every entry of requiredPermissions appears among the permissions the
	 * app requests, compared ignoring case. Any exception gives false, such as a failed package
	 * lookup or requestedPermissions being null when the manifest requests nothing.
	 */
	public final boolean hasRequiredPermissions(Context context) {
		boolean hasRequiredPermission = true;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(),
							PackageManager.GET_PERMISSIONS);
			String[] applyedPermissions = packageInfo.requestedPermissions;
			int foundPermissions = 0;
			// The inner break counts each required permission at most once, so a duplicate
			// manifest entry cannot raise the count. For example, finding only INTERNET and
			// ACCESS_NETWORK_STATE gives 2 of 3, so the result is false.
			for (Iterator iterator = requiredPermissions.iterator(); iterator
					.hasNext();) {
				String necessaryPermission = (String) iterator.next();
				for (String applyedPermission : applyedPermissions) {
					if (applyedPermission
							.equalsIgnoreCase(necessaryPermission)) {
						foundPermissions++;
						break;
					}
				}
			}

			if (foundPermissions != requiredPermissions.size()) {				
				hasRequiredPermission = false;
			}
		} catch (Exception exception) {
			LogUtils.e(exception.getMessage());
			hasRequiredPermission = false;
		}

		return hasRequiredPermission;
	}
	
	/**
	 * 支付方式判断
	 * @param payChannelType 交易类型
	 */
	public static boolean checkPluginFlags(String payChannelType) {
		boolean status = true;
		boolean noPayChannelType = false;
		MessageCache msgCache = MessageCache.getInstance();
		if(StringUtils.isBlank(payChannelType)) {
			//未指定交易类型
			noPayChannelType = true;
		}
		if (!isAlipayPluginInstalled()) {
			msgCache.setAlipayPluginInstalledFlag(false);
			if (StringUtils.isEquals(TRANS_TYPE.ALIPAY.getCode(), payChannelType)) {//支付宝
				status = false;
			}
		}
		if (!isBaiduPayPluginInstalled()) {
			msgCache.setBaiduPayPluginInstalledFlag(false);
			if (StringUtils.isEquals(TRANS_TYPE.BAIDU_PAY.getCode(), payChannelType)) {//百度钱包
				status = false;
			}
		}
		if (!isQqPayPluginInstalled()) {
			msgCache.setQqPayPluginInstalledFlag(false);
			if (StringUtils.isEquals(TRANS_TYPE.QQ_PAY.getCode(), payChannelType)) {//QQ
				status = false;
			}
		}
		if (!isUnionpayPluginInstalled()) {
			msgCache.setUpmpPayPluginInstalledFlag(false);
			if (StringUtils.isEquals(TRANS_TYPE.UPMP.getCode(), payChannelType)) {//银联
				status = false;
			}
		}
		if (!isWechatWapPluginInstalled()) {
			msgCache.setWechatWapPluginInstalledFlag(false);
			//微信网页支付
			if (StringUtils.isEquals(TRANS_TYPE.WECHAT_WAPORBANK_PAY.getCode(), payChannelType)) {
				status = false;
			}
		}
		if (!isWechatPluginInstalled()) {
			msgCache.setWechatPluginPluginInstalledFlag(false);
			if (StringUtils.isEquals(TRANS_TYPE.WECHAT_PLUGIN_PAY.getCode(), payChannelType)) {//微信原生支付
				status = false;
			}
		}
		// The blank-type check is applied last, so the cache flags are still updated before the
		// result is forced to true.
		if(noPayChannelType) {
			status = true;
		}
		return status;
	}
	/**
	 * 支付宝支付插件安装判断
	 */
	private static boolean isAlipayPluginInstalled() {
		try {
			Class.forName("com.alipay.sdk.app.PayTask");
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 视图插件安装判断
	 */
	private static boolean isViewPluginInstalled() {
		try {
			Class.forName("com.bramelio.plugin.view.template.layout.PayMethodUI");
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 百度钱包支付插件安装判断
	 */
	private static boolean isBaiduPayPluginInstalled() {
		try {
			Class.forName("com.baidu.paysdk.api.BaiduPay");
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * QQ支付插件安装判断
	 */
	private static boolean isQqPayPluginInstalled() {
		try {
			Class.forName("com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity");
		} catch (ClassNotFoundException exception) {
			return false;
		}
		return true;
	}
	
	/**
	 * 银联支付插件安装判断
	 */
	private static boolean isUnionpayPluginInstalled() {
		try {
			Class.forName("com.unionpay.a");
		} catch (ClassNotFoundException e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 微信网页支付插件安装判断
	 */
	private static boolean isWechatWapPluginInstalled() {
		try {
			Class.forName("com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity");
		} catch (ClassNotFoundException exception) {
			return false;
		}
		return true;
	}
	
	/**
	 * 微信原生支付插件安装判断
	 */
	private static boolean isWechatPluginInstalled() {
		try {
			Class.forName("com.bramelio.plugin.inner_plugin.wechatpg.activity.WXPayActivity");
		} catch (ClassNotFoundException exception) {
			return false;
		}
		return true;
	}
	
	/**
	 * app是否存在微信客户端
	 */
	public static boolean hasWechatClient(Context context) {
		List<PackageInfo> installPackageList = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installPackageList.size(); i++) {
			PackageInfo packageInfo = installPackageList.get(i);
			if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mm")) {
				LogUtils.w("已安装微信客户端");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * app是否存在QQ客户端
	 */
	public static boolean hasQqClient(Context context) {
		List<PackageInfo> installPackageList = context.getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < installPackageList.size(); i++) {
			PackageInfo packageInfo = installPackageList.get(i);
			if (packageInfo.packageName.equalsIgnoreCase("com.tencent.mobileqq")) {
				LogUtils.w("已安装QQ客户端");
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 视图插件安装检测
	 */
	public static boolean checkViewPluginInstalled() {
		if (!isViewPluginInstalled()){
			MessageCache.getInstance().setViewPluginInstalled(false);
			return false;
		}
		return true;
	}
	
}
