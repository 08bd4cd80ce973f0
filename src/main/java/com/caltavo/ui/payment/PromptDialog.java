/*
 * Shows a small confirm-style dialog whose title, message, button labels, listeners and
 * cancelability are set through chained with* calls. These values are read only when onCreate
 * builds the view, so the with* calls need to come before the dialog is first shown; later calls
 * change fields that onCreate has already read. Each button gets a click listener from this
 * package that runs the caller's listener and then dismisses the dialog. A button whose label was
 * never set is hidden.
 */
package com.caltavo.ui.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.caltavo.f.DensityUtil;
import com.caltavo.util.ResourceUtil;

public class PromptDialog extends AlertDialog
{
    private Activity activity;
    View.OnClickListener approveListener;
    View.OnClickListener cancelListener;
    private String approveText;
    private String cancelText;
    private String title;
    private String content;
    /**
     * Defaults to false, so unless withCancelable(true) is called, neither the back key nor a
     * touch outside closes the dialog.
     */
    private boolean cancelable = false;
    
    public PromptDialog(Activity activity)
    {
        super(activity, ResourceUtil.getIdentifier(activity, "style", "qq5_base_dialog_style"));
        this.activity = activity;
    }
    
    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // This first call is overridden a few lines later by setCancelable(cancelable), whose
        // value is the one that takes effect.
        setCancelable(false);
        View view = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_dialog_prompt"), null);
        TextView titleText = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "title_text"));
        TextView contentText = (TextView)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "content_text"));
        Button approveButton = (Button)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "approve_button_text"));
        Button cancelButton = (Button)view.findViewById(ResourceUtil.getIdentifier(activity, "id", "cancel_button_text"));
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        Window window = getWindow();
        // Clearing FLAG_NOT_FOCUSABLE lets the dialog window take focus, so its views can receive
        // input.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams layoutparams = window.getAttributes();
        // Dims the content behind the dialog at 0.3 on the 0 to 1 scale.
        layoutparams.dimAmount = 0.3F;
        window.setAttributes(layoutparams);
        window.setContentView(view);
        // The root view gets a light grey fill with rounded corners, whose radius comes from
        // DensityUtil.dp2px for 3.
        setBackgroundCompat(view, createBackground("#f4f4f4", true, DensityUtil.dp2px(activity, 3F)));
        titleText.setText(title == null ? "" : title);
        contentText.setText(content == null ? "" : content);
        approveButton.setText(approveText == null ?  "" : approveText);
        cancelButton.setText(cancelText == null ? "" : cancelText);
        // A null label hides the button and attaches no listener, while an empty string still
        // shows a blank button that responds to clicks.
        if(approveText == null)
            approveButton.setVisibility(View.GONE);
        else
            approveButton.setOnClickListener(new ApproveClickListener(this));
        if(cancelText == null)
            cancelButton.setVisibility(View.GONE);
        else
            cancelButton.setOnClickListener(new CancelClickListener(this));
    }
    
    public PromptDialog withContent(String content)
    {
        this.content = content;
        return this;
    }
    
    public PromptDialog withTitle(String title)
    {
        this.title = title;
        return this;
    }
    
    public PromptDialog withApproveText(String approveText)
    {
        this.approveText = approveText;
        return this;
    }
    
    public PromptDialog withCancelText(String cancelText)
    {
        this.cancelText = cancelText;
        return this;
    }
    
    public PromptDialog withApproveListener(View.OnClickListener onclicklistener)
    {
        approveListener = onclicklistener;
        return this;
    }
    
    public PromptDialog withCancelListener(View.OnClickListener onclicklistener)
    {
        cancelListener = onclicklistener;
        return this;
    }
    
    public PromptDialog withCancelable(boolean flag)
    {
        cancelable = flag;
        return this;
    }
    
    public void setBackgroundCompat(View view, Drawable drawable)
    {
        // setBackground exists from API 16 (Jelly Bean); older versions fall back to
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            view.setBackground(drawable);
        else
            view.setBackgroundDrawable(drawable);
    }
    
    /**
     * The color string goes through Color.parseColor, which throws IllegalArgumentException on an
     * unknown format. The radius is applied only when corner is true; both branches set the same
     * fill.
     */
    public GradientDrawable createBackground(String color, boolean corner, int radius)
    {
        GradientDrawable drawable;
        if(corner)
        {
            int backgroundColor = Color.parseColor(color);
            drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
            drawable.setCornerRadius(radius);
        } else
        {
            int backgroundColor = Color.parseColor(color);
            drawable = new GradientDrawable();
            drawable.setColor(backgroundColor);
        }
        return drawable;
    }
}
