/*
 * Shows a full-screen, non-cancelable splash layout over the activity and closes it two seconds
 * after dismissAfterDelay is called. onCreate builds the view and finds the logo image.
 * dismissAfterDelay then posts a DismissRunnable on that image, so it needs the dialog to have
 * been shown first, since logoView is only assigned in onCreate.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.caltavo.api.SplashDismissCallBack;
import com.caltavo.util.ResourceUtil;

public class SplashDialog extends AlertDialog
{
    private Activity activity;
    private ImageView logoView;

    public SplashDialog(Activity activity)
    {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_splash_dialog_layout"), null);
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        assert window != null;
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        View decorView = window.getDecorView();
        // A transparent decor background with zero padding leaves only the inflated layout
        // visible, edge to edge.
        decorView.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        decorView.setPadding(0, 0, 0, 0);
        logoView = (ImageView)findViewById(ResourceUtil.getIdentifier(activity, "id", "splash_logo"));
    }

    public void dismissAfterDelay(SplashDismissCallBack splashdismisscallback)
    {
        // The delay is 2000 ms, and posting through the logo view runs DismissRunnable on the UI
        // thread.
        logoView.postDelayed(new DismissRunnable(this, splashdismisscallback), 2000L);
    }
    
}
