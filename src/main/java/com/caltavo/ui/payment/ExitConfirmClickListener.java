/*
 * Used as ExitDialog's approve listener. It calls exit on the given ExitCallBack, does nothing if
 * the callback is null, and does not dismiss the dialog itself.
 */
package com.caltavo.ui.payment;

import android.view.View;

import com.caltavo.api.ExitCallBack;

class ExitConfirmClickListener
        implements View.OnClickListener
{
    final ExitCallBack callback;

    ExitConfirmClickListener(ExitCallBack callback)
    {
        this.callback = callback;
    }

    @Override
    public void onClick(View view)
    {
        if(callback != null)
            callback.exit();
    }
}
