/*
 * Lets the plugin show and hide any loading indicator the merchant supplies.
 */
package com.bramelio.plugin.view;

/**
 * <p>
 * 加载提示框接口，商户可实现此接口传入自定义的加载框
 */
public interface BramelioLoading {

	/**
	 * 设置提示文字
	 */
	public void setLoadingMsg(String msg);

	public void show();

	public void dismiss();

	public boolean isShowing();
}
