package com.caltavo.ui.payment;

import android.view.View;

class ApproveClickListener
        implements View.OnClickListener
{
    final PromptDialog prompt;
    
    ApproveClickListener(PromptDialog promptdialog)
    {
        prompt = promptdialog;
    }
    
    @Override
    public void onClick(View view)
    {
        if(prompt.approveListener != null)
            prompt.approveListener.onClick(view);
        prompt.dismiss();
    }
}
