/*
 * Supplies the PayMethodUI template with listeners that reach the activity through this factory's
 * payActivity field.
 */
package com.bramelio.plugin.presenter;

import android.view.View;

import com.bramelio.plugin.view.template.layout.ItemRowViewClickListener;
import com.bramelio.plugin.view.template.layout.PayMethodActionProvider;
import com.bramelio.plugin.view.template.layout.PayMethodUI;

final class PayMethodLayoutFactory extends PayMethodActionProvider {

	final PayMethodActivity payActivity;

	PayMethodLayoutFactory(PayMethodActivity payMethodActivity,
			PayMethodUI template) {
		super(template);
		this.payActivity = payMethodActivity;
	}

	@Override
	public View.OnClickListener getBackClickListener() {
		return new BackClickListener(this);
	}

	@Override
	public ItemRowViewClickListener getClickHandler() {
		// Each call builds a new PayClickListener, so the two-second debounce holds only among
		// clicks sent to the same returned instance.
		return new PayClickListener(this);
	}

}
