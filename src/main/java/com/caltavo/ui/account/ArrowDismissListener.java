/*
 * Resets LoginDialog's arrowIcon to the qq5_icon_down drawable whenever the PopupWindow it listens
 * to is dismissed, looking the drawable id up by name on each call.
 */
package com.caltavo.ui.account;

import android.widget.PopupWindow;

import com.caltavo.util.ResourceUtil;

/**
 * 账号显示框关闭时展开箭头
 */
class ArrowDismissListener implements PopupWindow.OnDismissListener {
    final LoginDialog owner;

    ArrowDismissListener(LoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.arrowIcon.setImageResource(ResourceUtil.getIdentifier(owner.activity,"drawable","qq5_icon_down"));
    }
}
