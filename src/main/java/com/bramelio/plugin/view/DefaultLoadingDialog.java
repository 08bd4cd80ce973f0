/*
 * Built-in BramelioLoading: an untitled, non-cancellable Dialog with a spinner and a text line
 * laid out in code. Its show, dismiss and isShowing come from Dialog itself.
 */
package com.bramelio.plugin.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bramelio.plugin.view.resource.DimensHelper;

/**
 * <p>
 * 默认加载框：一个转圈进度条加一行提示文字
 */
public class DefaultLoadingDialog extends Dialog implements BramelioLoading {

	private TextView messageView = null;

	public DefaultLoadingDialog(Context context) {
		super(context);
		// The title feature must be requested before the setContentView call at the end of the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The back key cannot close it, so whoever shows it must dismiss it.
		setCancelable(false);
		DimensHelper dimens = DimensHelper.getInstance();

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		// Sizes are dp converted by DimensHelper; at density 2.0 the 20 and 16 dp padding becomes
		// 40 and 32 px.
		layout.setPadding(dimens.dpToPx(20), dimens.dpToPx(16), dimens.dpToPx(20), dimens.dpToPx(16));

		ProgressBar progressBar = new ProgressBar(context);
		layout.addView(progressBar, new LinearLayout.LayoutParams(dimens.dpToPx(36), dimens.dpToPx(36)));

		messageView = new TextView(context);
		messageView.setTextColor(Color.BLACK);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		msgParams.leftMargin = dimens.dpToPx(12);
		layout.addView(messageView, msgParams);

		setContentView(layout);
	}

	@Override
	public void setLoadingMsg(String msg) {
		messageView.setText(msg);
	}
}
