package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.caltavo.a.FloatManager;
import com.caltavo.api.CaltaVo;
import com.caltavo.base.SdkConfig;
import com.caltavo.db.AccountDao;
import com.caltavo.http.ApiConfig;
import com.caltavo.http.Encryptor;
import com.caltavo.http.HttpCallback;
import com.caltavo.request.EnterGameRequest;
import com.caltavo.ui.userWeb.UserWebActivity;
import com.caltavo.util.PasswordUtil;
import com.caltavo.example.PrintingCallback;
import com.caltavo.util.ResourceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Runs each test in a game activity under Robolectric against the stand-in servers (stubs/with-standins.sh).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected Activity activity;
    private final List<ActivityController<? extends Activity>> screens =
            new ArrayList<ActivityController<? extends Activity>>();

    /** A condition that waitFor polls while the main looper runs. */
    protected abstract static class Condition {
        protected abstract boolean met();
    }

    @Before
    public void setUpGame() throws Exception {
        // The host names its UI thread "main", as a device does.
        Thread.currentThread().setName("main");
        // Every test is a fresh app process: the saved-account store opens in this test's data folder.
        for (Class<?> singleton : new Class<?>[] {AccountDao.class, SdkConfig.class, FloatManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Stops the heartbeat and ends the screens a test opened, as the device does once they finish. */
    @After
    public void endSession() {
        EnterGameRequest.stopHeartbeat();
        for (ActivityController<? extends Activity> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    /** Opens the screen the given one started (the plugin's screens are only recorded by Robolectric). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }


    /** A user name no earlier run has registered at the stand-in server. */
    protected static String newUserName() {
        return "t" + Long.toString(System.nanoTime(), 36);
    }

    /** Registers an account at the server, as another device would have done. */
    protected static void registerAtServer(String username, String password) {
        final String[] answer = new String[1];
        Encryptor.getInstance().post(ApiConfig.apiUrl + "user/register",
                ApiConfig.registerParams(username, PasswordUtil.encode(password), "default"), new HttpCallback() {
                    @Override
                    public void onSuccess(String url, String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onFailure(String msg) {
                        answer[0] = msg;
                    }
                });
        waitFor("the register answer", new Condition() {
            @Override
            protected boolean met() {
                return answer[0] != null;
            }
        });
    }

    /** Changes the stand-in server's own settings (test/require, test/push), as a real server's operator would. */
    protected static void setServer(String hookAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + "test/" + hookAndQuery)
                .openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }

    /** Waits for the user web page the game's activity starts without the user header, on the given path. */
    protected void waitForPageWithoutHeader(String path) {
        waitFor("the " + path + " page", new Condition() {
            @Override
            protected boolean met() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("web_page_without_user_header", page.getAction());
        assertTrue(page.getStringExtra("url").startsWith(ApiConfig.webUrl + path + "?_qq5data="));
    }

    /** Runs the main looper until the condition holds (server answers arrive from worker threads). */
    protected static void waitFor(String what, Condition condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Delayed posts (the splash, the countdown) need the looper's clock to move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.met()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits until the callback has answered something. */
    protected static String answerOf(final PrintingCallback callback) {
        waitFor("an answer", new Condition() {
            @Override
            protected boolean met() {
                return callback.last() != null;
            }
        });
        return callback.last();
    }

    /** Inits the SDK without the splash and waits for init to finish. */
    protected void initSdk() {
        PrintingCallback init = new PrintingCallback("init");
        CaltaVo.getInstance().init(activity, CaltaVo.HORIZONTAL, "test-app", "test-key", false, init);
        answerOf(init);
    }

    /** Opens the login dialog as a game's login call does when no account is to be logged in automatically. */
    protected Dialog openLoginDialog(PrintingCallback login) {
        initSdk();
        CaltaVo.getInstance().login(activity, login, false);
        return latestDialog();
    }

    protected static void logIn(Dialog dialog, String username, String password) {
        type(dialog, "qq5_dialog_username", username);
        type(dialog, "qq5_dialog_password", password);
        click(dialog, "qq5_dialog_login");
    }

    /** Registers a new account at the server and logs it in through the login dialog; returns its name. */
    protected String logInNewUser() {
        String name = newUserName();
        registerAtServer(name, "secret1");
        PrintingCallback login = new PrintingCallback("login");
        logIn(openLoginDialog(login), name, "secret1");
        assertTrue(answerOf(login).startsWith("success"));
        return name;
    }

    protected static View view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtil.getIdentifier(dialog.getContext(), "id", id));
    }

    protected static void type(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected static void click(Dialog dialog, String id) {
        view(dialog, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The newest showing dialog that holds the view, when a pushed message may have opened above it. */
    protected static Dialog dialogWith(String id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && view(shown.get(i), id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }
}
