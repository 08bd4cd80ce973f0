/*
 * Checks the floating ball after login and a screen turn. A new account is logged in, which shows
 * the ball, and the ball is then hidden so that orientationChange alone must show it again. The
 * ball is found in the window manager and tapped with raw touch events to open its menu. Menu
 * entries must start UserWebActivity with a URL under ApiConfig.baseUrl whose _qq5data parameter
 * carries the user id and token, and the hide entry must hide the ball and show the shake hint.
 */
package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.caltavo.a.FloatButton;
import com.caltavo.a.FloatManager;
import com.caltavo.api.CaltaVo;
import com.caltavo.base.SdkConfig;
import com.caltavo.http.ApiConfig;
import com.caltavo.ui.userWeb.UserWebActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatBallTest extends SdkTestBase {

    /**
     * FloatManager is reached through getInstance after every test, so a ball left on screen would
     * carry into the next test; hiding it here prevents that.
     */
    @After
    public void removeBall() {
        FloatManager.getInstance().hide();
    }

    /** Logs a new account in through the login dialog (which shows the ball), then the game turns the screen. */
    private void logInAndTurn() {
        logInNewUser();
        // Hiding right after login proves that the orientationChange call below shows the ball
        // again, not the login.
        FloatManager.getInstance().hide();
        assertNull(ball());
        CaltaVo.getInstance().orientationChange(activity);
    }

    private FloatButton ball() {
        // The ball is added as its own window, not to the activity's views, so it is found through
        // Robolectric's shadow of the window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (view instanceof FloatButton) {
                return (FloatButton) view;
            }
        }
        return null;
    }

    /** A tap: the ball reads the touch itself rather than View clicks. */
    private Dialog openMenu() {
        FloatButton ball = ball();
        // Down and up at the same point, 50 ms apart, make a tap; the arguments are downTime,
        // eventTime, action, x, y and metaState.
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Dialog menu = latestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    /** Clicks a menu entry and returns the page it started. */
    private Intent pageOf(Dialog menu, String entry, String path, String action) {
        click(menu, entry);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(action, page.getAction());
        // The URL must be ApiConfig.baseUrl plus the path, with _qq5data as the first query
        // parameter.
        assertTrue(page.getStringExtra("url").startsWith(ApiConfig.baseUrl + path + "?_qq5data="));
        // _qq5data is URL-safe Base64 of UTF-8 text that must contain the logged-in user's id and
        // token.
        String user = new String(Base64.getUrlDecoder().decode(
                Uri.parse(page.getStringExtra("url")).getQueryParameter("_qq5data")), StandardCharsets.UTF_8);
        assertTrue(user.contains(SdkConfig.getInstance().getUserId()));
        assertTrue(user.contains(SdkConfig.getInstance().getToken()));
        return page;
    }

    @Test
    public void orientationChangeShowsTheBallWhoseMenuOpensTheUserCentre() {
        logInAndTurn();
        assertNotNull(ball());
        assertEquals(View.VISIBLE, ball().getVisibility());
        // The ball's window is as tall as the 45 dp button it draws.
        assertEquals(Math.round(45 * activity.getResources().getDisplayMetrics().density),
                ball().getLayoutParams().height);
        // The home entry opens the user centre with the user header action.
        pageOf(openMenu(), "qq5_float_home_layout", "wap/ucenter", "web_page_with_user_header");
    }

    @Test
    public void giftOpensItsPageWithoutTheUserHeader() {
        logInAndTurn();
        pageOf(openMenu(), "qq5_float_gift_layout", "wap/gifts", "web_page_without_user_header");
    }

    @Test
    public void hideHidesTheBallAndShowsTheShakeHint() {
        logInAndTurn();
        Dialog menu = openMenu();
        click(menu, "qq5_float_hide_layout");
        assertEquals("摇一摇再次显示悬浮球哦！", ShadowToast.getTextOfLatestToast());
        // The ball is set to GONE but stays in the window manager, which is why ball() still finds
        // it here.
        assertEquals(View.GONE, ball().getVisibility());
        assertFalse(menu.isShowing());
    }
}
