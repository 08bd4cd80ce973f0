/*
 * Forwards a click on the approve button to the dialog's approveListener, when one is set, and
 * then always dismisses the dialog.
 */
package com.caltavo.ui.payment;

import android.view.View;

class ApproveClickListener
        implements View.OnClickListener
{
    final PromptDialog prompt;
    
    ApproveClickListener(PromptDialog prompt)
    {
        this.prompt = prompt;
    }
    
    @Override
    public void onClick(View view)
    {
        if(prompt.approveListener != null)
            prompt.approveListener.onClick(view);
        prompt.dismiss();
    }
}
