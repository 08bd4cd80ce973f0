/*
 * Forwards a click on the pay button to submitOrder of the PayDialog given at construction, so the
 * dialog itself does the ordering.
 */
package com.caltavo.ui.payment;

import android.view.View;

/**
 * 支付按钮：下单
 */
class PaySubmitClickListener
        implements View.OnClickListener
{
    final PayDialog payDialog;

    PaySubmitClickListener(PayDialog payDialog)
    {
        this.payDialog = payDialog;
    }

    @Override
    public void onClick(View view)
    {
        payDialog.submitOrder();
    }
}
