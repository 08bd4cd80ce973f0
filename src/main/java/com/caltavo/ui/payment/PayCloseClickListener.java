/*
 * Reports a cancel to the dialog's callback and then dismisses the PayDialog, reading its
 * package-visible payCallback field directly.
 */
package com.caltavo.ui.payment;

import android.view.View;

/**
 * 关闭支付对话框，回调取消
 */
class PayCloseClickListener
        implements View.OnClickListener
{
    final PayDialog payDialog;

    PayCloseClickListener(PayDialog payDialog)
    {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(View view)
    {
        if(payDialog.payCallback != null)
            payDialog.payCallback.cancel();
        // The dialog is dismissed even when payCallback is null.
        payDialog.dismiss();
    }
}
