/*
 * Reacts to a tap on a pay-method row by showing a loading dialog and asking the activity to start
 * payment with that row's code.
 */
package com.bramelio.plugin.presenter;

import android.view.View;

import com.bramelio.plugin.view.ItemRowView;
import com.bramelio.plugin.view.template.item.PayMethodItem;
import com.bramelio.plugin.view.template.layout.ItemRowViewClickListener;

final class PayClickListener implements ItemRowViewClickListener {

    final PayMethodLayoutFactory layoutFactory;
    long lastClickTime;

    PayClickListener(PayMethodLayoutFactory layoutFactory) {
        this.layoutFactory = layoutFactory;
        this.lastClickTime = 0L;
    }

    @Override
    public void onClick(View v) {
        // Ignore repeated clicks within two seconds
        if (System.currentTimeMillis() - this.lastClickTime < 2000L) {
            return;
        }
        layoutFactory.payActivity.loading.setLoadingMsg("正在拉起支付");
        layoutFactory.payActivity.loading.show();
        // The time is stamped only after a click passes the check, so an ignored tap does not
        // extend the window; e.g. taps at 0, 1500 and 2100 ms run the first and third.
        this.lastClickTime = System.currentTimeMillis();
        v.invalidate();
        ItemRowView itemRowView = (ItemRowView) v;
        PayMethodItem payMethodItem = itemRowView.getPayMethodItem();
        layoutFactory.payActivity.selectPayChannel(payMethodItem.getCode());
    }
}
