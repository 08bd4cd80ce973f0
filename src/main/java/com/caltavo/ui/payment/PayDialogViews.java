/*
 * Looks up the pay dialog's child views once, from a root view given to the constructor, and keeps
 * them in package-visible fields for the dialog to use. Each id is resolved by name at run time
 * through ResourceUtil.getIdentifier with the dialog's context. The layout must therefore define
 * every one of these ids, because findViewById gives null for any id it lacks.
 */
package com.caltavo.ui.payment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.base.HorizontalListView;
import com.caltavo.util.ResourceUtil;

class PayDialogViews
{
    final PayDialog payDialog;
    TextView goodsDetailText;
    TextView goodsAccountText;
    ImageView closeButton;
    TextView payButton;
    TextView questionButton;
    HorizontalListView payList;
    private View rootView;
    
    PayDialogViews(PayDialog payDialog, View view)
    {
        this.payDialog = payDialog;
        rootView = view;
        closeButton = (ImageView)rootView.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_dialog_close"));
        goodsDetailText = (TextView)rootView.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_goods_detail"));
        goodsAccountText = (TextView)rootView.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_goods_account"));
        payList = (HorizontalListView)rootView.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_pay_list"));
        payButton = (TextView)rootView.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_pay_button"));
        questionButton = (TextView)rootView.findViewById(ResourceUtil.getIdentifier(payDialog.context, "id", "qq5_pay_question"));
    }

}
