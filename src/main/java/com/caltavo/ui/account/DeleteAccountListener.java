/*
 * Called with an account chosen for deletion. Instead of deleting, it first asks with a confirm
 * dialog whose confirm button runs ConfirmDeleteClickListener for that uid and username, while
 * cancel has no listener.
 */
package com.caltavo.ui.account;

import com.caltavo.ui.dialog.listener.AccountSelectListener;
import com.caltavo.util.ToastUtil;

/**
 * 删除账号监听器
 */
class DeleteAccountListener implements AccountSelectListener {
    final LoginDialog owner;

    DeleteAccountListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAccountSelected(final String uid, final String username, boolean deleteChecked) {
        ToastUtil.showConfirmDialog(owner.activity, "提示", "确定删除该账号？", "确定删除", "取消删除",
                new ConfirmDeleteClickListener(this, uid, username), null, false);
    }
}
