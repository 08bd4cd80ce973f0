/*
 * Holds one account list row's views as public fields: its container layout, its icon and its
 * title text.
 */
package com.caltavo.ui.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AccountItemViews {
    public LinearLayout container;

    public ImageView icon;

    public TextView title;
}
