/*
 * Links the splash dialog and the caller's dismiss callback to the stats post that InitRequest
 * starts.
 */
package com.caltavo.request;

import com.caltavo.api.CaltaVo;
import com.caltavo.base.Logger;
import com.caltavo.ui.payment.SplashDialog;
import com.caltavo.util.ToastUtil;

class InitStepListener implements StatsListener {
    final InitRequest request;
    final SplashDialog dialog;

    InitStepListener(InitRequest request, SplashDialog dialog) {
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        if (request.showDialog) {
            dialog.show();
        }
    }

    @Override
    public void onFinish() {
        if (request.showDialog) {
            dialog.dismissAfterDelay(request.callback);
        } else if (request.callback != null) {
            request.callback.onDismiss();
        }
    }

    /**
     * A failure logs, shows a toast, then ends the same way as a success: when the dialog was
     * shown, the callback is passed to its delayed dismiss; otherwise onDismiss is called at once.
     */
    @Override
    public void onFailure(String msg) {
        Logger.debug("CaltaVo", CaltaVo.class, "sdk is init failed!");
        ToastUtil.show(request.activity, "初始化数据失败！");
        if (request.showDialog) {
            dialog.dismissAfterDelay(request.callback);
        } else if (request.callback != null) {
            request.callback.onDismiss();
        }
    }
}
