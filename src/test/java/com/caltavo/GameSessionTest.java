/*
 * Robolectric tests of what the SDK does once a player is logged in: entering a game, updating the
 * role level, switching account, showing pushed messages and reusing a saved account. Most tests
 * start from SdkTestBase.logInNewUser, which registers a fresh server account and logs it in
 * through the login dialog. waitFor then polls the main looper until callbacks answer or dialogs
 * appear. Results are read from the PrintingCallback's last answer, the role and user fields of
 * the SdkConfig singleton, and the dialogs Robolectric records. Tests that change server settings
 * through setServer put them back in a finally block, so later tests see text pushes again.
 */
package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltavo.api.CaltaVo;
import com.caltavo.base.SdkConfig;
import com.caltavo.example.PrintingCallback;
import com.caltavo.http.ApiConfig;
import com.caltavo.ui.payment.ImageDialog;
import com.caltavo.ui.payment.TextDialog;
import com.caltavo.ui.userWeb.UserWebActivity;

import org.junit.Test;

public class GameSessionTest extends SdkTestBase {

    @Test
    public void enterGameReportsAndKeepsTheRole() {
        logInNewUser();
        PrintingCallback enter = new PrintingCallback("enterGame");
        // The arguments are server id, server name, role id, role name and role level in that
        // order, and the asserts read the same values back from SdkConfig. So a successful
        // enterGame both answers the callback and stores the role there.
        CaltaVo.getInstance().enterGame("s1", "Server One", "r1", "Hero", "10", enter);
        assertEquals("success", answerOf(enter));
        assertEquals("r1", SdkConfig.getInstance().getRoleId());
        assertEquals("Hero", SdkConfig.getInstance().getRoleName());
        assertEquals("10", SdkConfig.getInstance().getRoleLevel());
        assertEquals("s1", SdkConfig.getInstance().getServerId());
    }

    @Test
    public void enterGameNeedsALoginEveryFieldAndAValidSession() {
        initSdk();
        PrintingCallback enter = new PrintingCallback("enterGame");
        // This call comes before any login, so it must neither send a request nor answer the
        // callback.
        CaltaVo.getInstance().enterGame("s1", "Server One", "r1", "Hero", "10", enter);
        logInNewUser();
        // Logged in now, but an empty role level and then an empty server id must each be refused
        // before a request goes out.
        CaltaVo.getInstance().enterGame("s1", "Server One", "r1", "Hero", "", enter);
        CaltaVo.getInstance().enterGame("", "Server One", "r1", "Hero", "10", enter);
        // The condition counts rounds instead of checking a result. Ten polls, each idling the
        // looper 100 ms and sleeping 20 ms, give any wrongly sent request time to answer before
        // the null check.
        waitFor("requests that should not go out", new Condition() {
            private int rounds;

            @Override
            protected boolean met() {
                return ++rounds > 10;
            }
        });
        // Null proves that none of the three calls above answered: not the one before login, and
        // not the two with an empty field.
        assertNull(enter.last());
        // A replaced token makes the server reject the session, so this otherwise complete call
        // must answer with the "failed " prefix.
        SdkConfig.getInstance().setToken("expired");
        CaltaVo.getInstance().enterGame("s1", "Server One", "r1", "Hero", "10", enter);
        assertTrue(answerOf(enter).startsWith("failed "));
    }

    @Test
    public void updateLevelKeepsTheNewLevelForTheHeartbeat() {
        initSdk();
        PrintingCallback update = new PrintingCallback("updateLevel");
        // The callback is read without waiting, so updateLevel answers synchronously. An empty
        // level gets no answer, while "11" answers success and is stored as SdkConfig's role
        // level.
        CaltaVo.getInstance().updateLevel("Hero", "", update);
        assertNull(update.last());
        CaltaVo.getInstance().updateLevel("Hero", "11", update);
        assertEquals("success", update.last());
        assertEquals("11", SdkConfig.getInstance().getRoleLevel());
    }

    @Test
    public void switchAccountEndsTheSession() {
        logInNewUser();
        PrintingCallback switchAccount = new PrintingCallback("switchAccount");
        // After the switch answers "finish", the user id is an empty string rather than null.
        // enterGame then stays silent, as it does before any login.
        CaltaVo.getInstance().switchAccount(activity, switchAccount);
        assertEquals("finish", answerOf(switchAccount));
        assertEquals("", SdkConfig.getInstance().getUserId());
        PrintingCallback enter = new PrintingCallback("enterGame");
        CaltaVo.getInstance().enterGame("s1", "Server One", "r1", "Hero", "10", enter);
        assertNull(enter.last());
    }

    @Test
    public void loginShowsThePushedMessage() {
        // No call asks for the message; the server pushes it after login, and its text must
        // contain the new account's name.
        final String name = logInNewUser();
        waitFor("the pushed message", new Condition() {
            @Override
            protected boolean met() {
                return latestDialog() instanceof TextDialog;
            }
        });
        Dialog message = latestDialog();
        assertTrue(((TextView) view(message, "qq5_push_text")).getText().toString().contains(name));
        // The close button must hide the dialog; being shown is checked, not whether it was
        // removed from the record.
        click(message, "qq5_push_close");
        assertFalse(message.isShowing());
    }

    @Test
    public void imagePushShowsThePictureWhichOpensItsLink() throws Exception {
        // The server sends image pushes for this test only; the finally block switches back to
        // text pushes so other tests get a TextDialog.
        setServer("push?msg_type=img");
        try {
            logInNewUser();
            waitFor("the pushed image", new Condition() {
                @Override
                protected boolean met() {
                    return latestDialog() instanceof ImageDialog;
                }
            });
            Dialog message = latestDialog();
            final ImageView image = (ImageView) view(message, "qq5_push_image");
            // The dialog can show before its picture has loaded, so the test waits for a drawable
            // before clicking anything.
            waitFor("the picture", new Condition() {
                @Override
                protected boolean met() {
                    return image.getDrawable() != null;
                }
            });
            click(message, "qq5_push_close");
            assertFalse(message.isShowing());
            // The dialog is shown again after closing, so the image click can be tested on the
            // same dialog. That click must start UserWebActivity on the gifts page under
            // ApiConfig.baseUrl and close the dialog.
            message.show();
            click(message, "qq5_push_image");
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(UserWebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(ApiConfig.baseUrl + "wap/gifts", page.getStringExtra("url"));
            assertFalse(message.isShowing());
        } finally {
            setServer("push?msg_type=text");
        }
    }

    @Test
    public void savedAccountLogsInAutomaticallyOrLetsThePlayerChange() {
        String name = logInNewUser();
        PrintingCallback auto = new PrintingCallback("autoLogin");
        // With the account saved by the login above, this two-argument login takes the automatic
        // path. A dialog shows the saved name, login succeeds without typing, and the dialog
        // closes.
        CaltaVo.getInstance().login(activity, auto);
        Dialog dialog = latestDialog();
        assertEquals(name, ((TextView) view(dialog, "ch_dialog_username")).getText().toString());
        assertTrue(answerOf(auto).startsWith("success"));
        assertFalse(dialog.isShowing());

        PrintingCallback change = new PrintingCallback("changeUser");
        CaltaVo.getInstance().login(activity, change, true);
        // The change-user button on the saved-account dialog opens the login dialog, found with
        // dialogWith because a pushed message may lie above it.
        click(latestDialog(), "qq5_dialog_change_user");
        Dialog loginDialog = dialogWith("qq5_dialog_login");
        // Thirty rounds move the looper clock about 3000 ms (30 × 100 ms), past the automatic
        // login's delay. A still-null answer therefore shows that the change-user click stopped
        // the automatic login.
        waitFor("the auto login's delay", new Condition() {
            private int rounds;

            @Override
            protected boolean met() {
                return ++rounds > 30;
            }
        });
        assertNull(change.last());
        assertTrue(loginDialog.isShowing());
        // The login dialog opens prefilled with the saved account's name.
        assertEquals(name, ((TextView) view(loginDialog, "qq5_dialog_username")).getText().toString());
    }
}
