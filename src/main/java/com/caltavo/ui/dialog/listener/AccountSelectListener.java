package com.caltavo.ui.dialog.listener;

/**
 * 登录对话框接口，实现下拉列表的返回
 * 给 LoginDialog 用的
 */
public interface AccountSelectListener {

	public void onAccountSelected(String id,String username, boolean remember);
}
