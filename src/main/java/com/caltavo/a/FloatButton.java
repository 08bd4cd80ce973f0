/*
 * Draggable floating button in its own window, drawing one of four pre-scaled bitmaps according to
 * mode. A drag moves the window through the shared layout params; a release snaps it to the nearer
 * side edge and starts a two-stage countdown: IdleTask turns it dark after IDLE_DELAY, then
 * DockTask shrinks it to a half-width tab against that edge after DOCK_DELAY. The timer threads do
 * not change the view themselves; they post runnables to handler. A touch down cancels both timers
 * and restores the full-size normal state, and a tap within touch slop goes to the click listener
 * instead.
 */
package com.caltavo.a;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.caltavo.f.DensityUtil;
import com.caltavo.util.ResourceUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 悬浮按钮
 */
public class FloatButton extends View {
    /**
     * Button size in dp; init converts both values to pixels for viewWidth and viewHeight.
     */
    private static final int FLOAT_CONTENT_WIDTH = 45;
    private static final int FLOAT_CONTENT_HEIGHT = 45;
    /**
     * Delays in milliseconds: idle time before darkening, then the wait from darkening to docking.
     */
    private static final int IDLE_DELAY = 2000;
    private static final int DOCK_DELAY = 1000;

    /**
     * Full-size button size in pixels; the docked modes use half of viewWidth.
     */
    private int viewWidth;
    private int viewHeight;

    /**
     * Raw screen position of the previous touch event, used to compute the delta of each move.
     */
    private float lastRawX;
    private float lastRawY;

    private float downRawX;
    private float downRawY;

    /**
     * 默认在左边（1 = 左边，2 = 右边）
     */
    private int locateEdge = 1;

    /**
     * Each timer is one-shot and runs on its own thread; the cancel methods stop and null both the
     * task and the timer.
     */
    private Timer idleTimer;
    private TimerTask idleTask;

    private Timer dockTimer;
    private TimerTask dockTask;
    private View.OnClickListener clickListener;

    /**
     * Window parameters created by FloatManager, which adds the view with this same object; each
     * position or width change here is applied through updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private boolean firstDraw = true;
    /**
     * Read by onMeasure and onDraw; IdleRunnable and dockToEdge change it from the handler, and
     * resetToNormal changes it on touch down.
     */
    FloatMode mode = FloatMode.FLOAT_NORMAL;

    /**
     * Package-visible so IdleTask and DockTask can check whether the activity is finishing or
     * destroyed.
     */
    Activity activity;

    private Bitmap normalBitmap;
    private Bitmap darkBitmap;
    private Bitmap leftDarkBitmap;
    private Bitmap rightDarkBitmap;

    /**
     * Bound to the thread that creates the button; IdleTask and DockTask post their view updates
     * here.
     */
    Handler handler = new Handler();

    public FloatButton(Activity activity, WindowManager.LayoutParams layoutParams, WindowManager windowManager) {
        super(activity);
        this.activity = activity;
        this.layoutParams = layoutParams;
        this.windowManager = windowManager;
        init();
    }

    /**
     * Converts the size to pixels, configures the window and decodes the four images at full size;
     * dockToEdge rescales the half-width images again.
     */
    private void init() {
        viewWidth = DensityUtil.dp2px(activity, FLOAT_CONTENT_WIDTH);
        viewHeight = DensityUtil.dp2px(activity, FLOAT_CONTENT_HEIGHT);
        layoutParams.width = viewWidth;
        // The window is as tall as the view, so the whole button shows.
        layoutParams.height = viewHeight;
        // With LEFT gravity x counts from the left screen edge, and with CENTER_VERTICAL y is an
        // offset from the vertical center, so x 0 and y 0 put the button at the left middle.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // FLAG_NOT_FOCUSABLE + FLAG_NOT_TOUCH_MODAL
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A format with alpha lets the transparent pixels around the images show what lies
        // beneath.
        layoutParams.format = PixelFormat.RGBA_8888;

        normalBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_logo")),
                viewWidth,
                viewHeight,
                true);

        darkBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_dark")),
                viewWidth,
                viewHeight,
                true);

        leftDarkBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_dark_left")),
                viewWidth,
                viewHeight,
                true);

        rightDarkBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_dark_right")),
                viewWidth,
                viewHeight,
                true);
    }

    /**
     * Docked modes measure half the width, which matches the half-width window that dockToEdge
     * sets.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        switch (mode) {
            case FLOAT_NORMAL:
                setMeasuredDimension(viewWidth, viewHeight);
                break;
            case FLOAT_DARK:
                setMeasuredDimension(viewWidth, viewHeight);
                break;
            case FLOAT_LEFT_DARK_HALF:
                setMeasuredDimension(viewWidth / 2, viewHeight);
                break;
            case FLOAT_RIGHT_DARK_HALF:
                setMeasuredDimension(viewWidth / 2, viewHeight);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (mode) {
            case FLOAT_NORMAL:
                canvas.drawBitmap(normalBitmap, 0, 0, null);
                break;
            case FLOAT_DARK:
                canvas.drawBitmap(darkBitmap, 0, 0, null);
                break;
            case FLOAT_LEFT_DARK_HALF:
                // Clears the canvas to transparent first, so nothing of the previous full-size
                // image stays visible behind the half-width tab.
                canvas.drawColor(Color.parseColor("#00000000"), PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(leftDarkBitmap, 0, 0, null);
                break;
            case FLOAT_RIGHT_DARK_HALF:
                canvas.drawColor(Color.parseColor("#00000000"), PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(rightDarkBitmap, 0, 0, null);
                break;
        }

        // 第一次绘制开始计时
        if (firstDraw) {
            startIdleTimer();
            firstDraw = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is also kept in downRaw as the anchor for deciding tap or drag
                // on release.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                downRawX = event.getRawX();
                downRawY = event.getRawY();

                // Stopping both countdowns keeps a pending dark or dock step from firing during
                // the drag, and resetToNormal brings back the full-width image before any
                // movement.
                cancelIdleTimer();
                cancelDockTimer();

                resetToNormal();
                break;
            case MotionEvent.ACTION_MOVE:
                // 计算每次移动的差值
                float dx = event.getRawX() - lastRawX;
                float dy = event.getRawY() - lastRawY;

                // 调整坐标
                layoutParams.x += dx;
                layoutParams.y += dy;
                windowManager.updateViewLayout(this, layoutParams);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // downRaw holds the down point and lastRaw the last move point. Release within
                // touch slop on both axes counts as a tap.
                if (Math.abs(downRawX - lastRawX) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(downRawY - lastRawY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                ) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }

                    // 不做闲置逻辑及读秒停靠边缘
                    return false;
                }

                // 松开后贴靠到较近的左右边缘
                float x;
                // The snap side depends on the release point against half the screen width.
                // Example: on a 1080 px screen with a 135 px button, a release at 700 picks the
                // right edge, x 945 and locateEdge 2; y keeps its dragged value.
                if (event.getRawX() < DensityUtil.getScreenWidth(activity) / 2) {
                    x = 0;
                    locateEdge = 1;
                } else {
                    x = DensityUtil.getScreenWidth(activity) - viewWidth;
                    locateEdge = 2;
                }

                layoutParams.x = (int) x;
                windowManager.updateViewLayout(this, layoutParams);
                // Only a drag restarts the countdown here; a tap returns early and leaves the
                // restart to the popup's dismiss listener.
                startIdleTimer();
                break;
        }
        return false;
    }

    /**
     * Read by FloatManager.onEdgeClick to choose the left or the right popup.
     */
    public int getLocateEdge() {
        return locateEdge;
    }

    /**
     * Keeps the listener here rather than in View, because onTouchEvent calls it directly when it
     * detects a tap.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Schedules one IdleTask IDLE_DELAY ms later on a new Timer; it is called on first draw, after
     * a drag and when a popup closes.
     */
    public void startIdleTimer() {
        idleTask = new IdleTask(this);
        idleTimer = new Timer();
        idleTimer.schedule(idleTask, IDLE_DELAY);
    }

    /**
     * Nulls both references, so a second call does nothing.
     */
    public void cancelIdleTimer() {
        if (idleTask != null) {
            idleTask.cancel();
            idleTask = null;
        }

        if (idleTimer != null) {
            idleTimer.cancel();
            idleTimer = null;
        }
    }

    /**
     * Called by IdleTask from its timer thread, so docking follows DOCK_DELAY ms after the button
     * darkens.
     */
    public void startDockTimer() {
        dockTask = new DockTask(this);
        dockTimer = new Timer();
        dockTimer.schedule(dockTask, DOCK_DELAY);
    }

    public void cancelDockTimer() {
        if (dockTask != null) {
            dockTask.cancel();
            dockTask = null;
        }

        if (dockTimer != null) {
            dockTimer.cancel();
            dockTimer = null;
        }
    }

    /**
     * Runs through DockRunnable on handler. It shrinks the window to half width against
     * locateEdge, rescales the matching image to that size and redraws; locateEdge stays 1 until a
     * release lands on the right half. Example: on a 1080 px screen with viewWidth 135, the width
     * becomes 67 and, on the right, x becomes 1013.
     */
    final void dockToEdge() {
        switch (locateEdge) {
            case 1:
                mode = FloatMode.FLOAT_LEFT_DARK_HALF;
                leftDarkBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                        ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_dark_left")),
                        viewWidth / 2,
                        viewHeight,
                        true);

                // 调整坐标
                layoutParams.x = 0;
                layoutParams.width = viewWidth / 2;
                break;
            case 2:
                mode = FloatMode.FLOAT_RIGHT_DARK_HALF;
                rightDarkBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                        ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_dark_right")),
                        viewWidth / 2,
                        viewHeight,
                        true);

                // 调整坐标
                layoutParams.x = DensityUtil.getScreenWidth(activity) - viewWidth / 2;
                layoutParams.width = viewWidth / 2;
                break;
        }

        windowManager.updateViewLayout(this, layoutParams);
        invalidate();
    }

    /**
     * Called on each touch down: it restores the full width and the logo image and applies them to
     * the window before redrawing.
     */
    private void resetToNormal() {
        mode = FloatMode.FLOAT_NORMAL;
        layoutParams.width = viewWidth;
        normalBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                ResourceUtil.getIdentifier(getContext(), "drawable", "qq5_dialog_float_logo")),
                viewWidth,
                viewHeight,
                true);

        windowManager.updateViewLayout(this, layoutParams);
        invalidate();
    }
}
