/*
 * Runs the dialog's cancelListener, if one is set, for a cancel-button click, then dismisses the
 * dialog whether or not a listener ran.
 */
package com.caltavo.ui.payment;

import android.view.View;

class CancelClickListener
        implements View.OnClickListener
{
    final PromptDialog prompt;
    
    CancelClickListener(PromptDialog prompt)
    {
        this.prompt = prompt;
    }
    
    @Override
    public void onClick(View view)
    {
        if(prompt.cancelListener != null)
            prompt.cancelListener.onClick(view);
        prompt.dismiss();
    }
}
