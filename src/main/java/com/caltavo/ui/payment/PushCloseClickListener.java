/*
 * Dismisses the dialog it holds on any click; PushDialog.showLayout attaches it to each push
 * layout's qq5_push_close view.
 */
package com.caltavo.ui.payment;

import android.app.Dialog;
import android.view.View;

class PushCloseClickListener
        implements View.OnClickListener
{
    final Dialog dialog;

    PushCloseClickListener(Dialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
