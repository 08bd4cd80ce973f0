/*
 * Singleton that owns the floating button's window and its popups. show adds the button to the
 * activity's window manager on first use, or makes it visible again, and stops shake detection.
 * hideView only hides the button and can start shake detection, whose shake callback calls show
 * again; hide cancels the button's timers and removes its window. A tap on the button opens a left
 * or right popup beside it, depending on the edge it last snapped to, and the popup entries
 * forward to the static action listener. setActivity must run before show.
 */
package com.caltavo.a;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.caltavo.f.DensityUtil;
import com.caltavo.util.ResourceUtil;

/**
 * 悬浮管理
 */
public class FloatManager {
    /**
     * Set true by show and false by hide.
     */
    private static boolean shown = false;
    /**
     * Created lazily by show and nulled by hide, so the show after a hide adds a fresh button and
     * window.
     */
    FloatButton floatView;
    private static FloatManager instance;
    private Activity activity;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Read directly by the popup entry listeners, so setActionListener must have set it before an
     * entry is tapped.
     */
    static FloatActionListener actionListener;
    /**
     * Static and created on demand by startShakeDetector; stopShakeDetector stops it and sets it
     * back to null.
     */
    private static ShakeDetector shakeDetector;

    /**
     * The most recently opened popup; CloseClickListener dismisses it.
     */
    PopupDialog popupDialog;

    private FloatManager() {

    }

    public static FloatManager getInstance() {
        if (null == instance) {
            instance = new FloatManager();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        // 关闭摇一摇
        stopShakeDetector();

        // Only the first show, or the first after hide, creates the window; after hideView the
        // existing button is just made visible again.
        if (floatView == null) {
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // 设置floatView的显示参数
            layoutParams = new WindowManager.LayoutParams();
            floatView = new FloatButton(activity, layoutParams, windowManager);
            floatView.setOnClickListener(clickListener);
            windowManager.addView(floatView, layoutParams);
        } else {
            floatView.setVisibility(View.VISIBLE);
        }

        shown = true;
    }

    /**
     * Timers are cancelled first so that no pending idle or dock step posts to a button whose
     * window has been removed.
     */
    public void hide() {
        if (floatView != null) {
            floatView.cancelDockTimer();
            floatView.cancelIdleTimer();
        }

        if (windowManager != null && floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }

        shown = false;
    }

    /**
     * @param withShakeDetector 是否打开摇一摇效果
     */
    public void hideView(boolean withShakeDetector) {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }

        if (withShakeDetector) {
            startShakeDetector();
        }
    }

    /**
     * Reuses an existing detector. Its shake callback calls show, which stops the detector and
     * drops it.
     */
    private void startShakeDetector() {
        if (null == shakeDetector) {
            shakeDetector = new ShakeDetector(activity.getApplicationContext(), new FloatShakeHandler(this));
        }
        shakeDetector.start();
    }

    /**
     * Nulling the detector makes the next startShakeDetector build a new one.
     */
    public static void stopShakeDetector() {
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
    }

    /**
     * Built by the field initializer when the singleton is created, and handed to each new button
     * in show.
     */
    View.OnClickListener clickListener = new FloatClickListener(this);

    /**
     * Edge 1 is left and edge 2 is right, as set by FloatButton on release; other values open
     * nothing.
     */
    final void onEdgeClick() {
        switch (floatView.getLocateEdge()) {
            case 1:
                showLeftPopup();
                break;
            case 2:
                showRightPopup();
                break;
            default:
                break;
        }
    }

    /**
     * The popup sits to the right of the button at the same height. Example: a button at screen y
     * 900 and 135 px tall, a 2000 px screen and a 60 px status bar give y = 900 - 1000 + 67 + 30 =
     * -3.
     */
    private void showLeftPopup() {
        int[] location = new int[2];
        floatView.getLocationOnScreen(location);

        View rootView = LayoutInflater.from(activity)
                .inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_float_left_popup_layout"), null);

        bindPopupButtons(rootView);
        popupDialog = new PopupDialog(activity, rootView, new LeftPopupDismissListener(this), true);
        popupDialog.show();

        // Read only after show, because the dialog and its window exist from show onward.
        WindowManager.LayoutParams attributes = popupDialog.getLayoutParams();
        attributes.x = floatView.getWidth();
        // 纵坐标相对屏幕中心：按钮在屏幕上的y坐标-屏幕高度的一半
        attributes.y = location[1] - DensityUtil.getScreenHeight(activity) / 2
                // 自身的一半高度
                + floatView.getHeight() / 2
                // 沉浸栏高度的一半
                + DensityUtil.getStatusBarHeight(activity) / 2;

        popupDialog.updateLayoutParams(attributes);
    }

    private void showRightPopup() {
        int[] location = new int[2];
        floatView.getLocationOnScreen(location);

        View rootView = LayoutInflater.from(activity)
                .inflate(ResourceUtil.getIdentifier(activity, "layout", "qq5_float_right_popup_layout"), null);

        bindPopupButtons(rootView);
        popupDialog = new PopupDialog(activity, rootView, new RightPopupDismissListener(this), false);
        popupDialog.show();
        WindowManager.LayoutParams attributes = popupDialog.getLayoutParams();
        // With the popup's RIGHT gravity, x counts from the right screen edge, so the button's
        // width keeps the popup clear of a button docked on the right.
        attributes.x = floatView.getWidth();
        attributes.y = location[1] - DensityUtil.getScreenHeight(activity) / 2
                + floatView.getHeight() / 2
                + DensityUtil.getStatusBarHeight(activity) / 2;

        popupDialog.updateLayoutParams(attributes);
    }

    public static void setActionListener(FloatActionListener listener) {
        FloatManager.actionListener = listener;
    }

    public static void clearActionListener() {
        if (null != FloatManager.actionListener) {
            FloatManager.actionListener = null;
        }
    }

    /**
     * Both popup layouts must contain all four ids; each entry gets its own listener bound to this
     * manager.
     */
    public void bindPopupButtons(View rootView) {
        // 首页、礼包、活动攻略、隐藏
        LinearLayout floatHomeLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_float_home_layout"));
        LinearLayout floatGiftLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_float_gift_layout"));
        LinearLayout floatStrategyLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_float_strategy_layout"));
        LinearLayout floatHideLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_float_hide_layout"));

        // 设置按钮事件
        floatHomeLayout.setOnClickListener(new HomeClickListener(this));
        floatGiftLayout.setOnClickListener(new GiftClickListener(this));
        floatStrategyLayout.setOnClickListener(new StrategyClickListener(this));
        floatHideLayout.setOnClickListener(new CloseClickListener(this));
    }
}
