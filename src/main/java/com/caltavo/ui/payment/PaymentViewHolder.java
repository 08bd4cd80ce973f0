/*
 * Caches one payment row's icon, selection marker and name views so that recycled rows skip the
 * findViewById lookups.
 */
package com.caltavo.ui.payment;

import android.widget.ImageView;
import android.widget.TextView;

class PaymentViewHolder
{
    ImageView icon;
    ImageView selectIcon;
    TextView nameText;
    final PaymentAdapter adapter;
    
    PaymentViewHolder(PaymentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
