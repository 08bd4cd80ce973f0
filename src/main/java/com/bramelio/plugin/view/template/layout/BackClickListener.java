package com.bramelio.plugin.view.template.layout;

import android.view.View;

/**
 * Marker type for the row click handler given to the pay method list.
 */
public interface BackClickListener extends View.OnClickListener {

}
