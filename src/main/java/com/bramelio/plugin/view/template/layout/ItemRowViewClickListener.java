package com.bramelio.plugin.view.template.layout;

import android.view.View;

/**
 * Marker type for the row click handler given to the pay method list; each row is an ItemRowView.
 */
public interface ItemRowViewClickListener extends View.OnClickListener {

}
