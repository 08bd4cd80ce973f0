/*
 * Robolectric tests of the typed login dialog, covering a successful login, field checks, a server
 * demanding identity verification, a wrong password, deleting a saved account and the
 * forget-password link. Each test opens the dialog through openLoginDialog, which inits the SDK
 * without the splash and asks for the dialog without automatic login. It then types and clicks
 * through view ids looked up by name. Success is read from the callback's answer, SdkConfig, the
 * "user_name" preference and the AccountDao store; refusals from the latest toast and a callback
 * that stays silent.
 */
package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltavo.base.SdkConfig;
import com.caltavo.db.AccountDao;
import com.caltavo.example.PrintingCallback;
import com.caltavo.http.ApiConfig;
import com.caltavo.ui.userWeb.UserWebActivity;
import com.caltavo.util.ResourceUtil;
import com.caltavo.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void typedLoginSucceedsAndSavesTheAccount() {
        String name = newUserName();
        registerAtServer(name, "secret1");
        PrintingCallback login = new PrintingCallback("login");
        Dialog dialog = openLoginDialog(login);
        logIn(dialog, name, "secret1");
        assertTrue(answerOf(login).startsWith("success"));
        assertFalse(dialog.isShowing());
        assertEquals(name, SdkConfig.getInstance().getUserName());
        assertEquals(name, SpUtil.getString(activity, "user_name"));
        // There is exactly one saved account, because setUpGame resets the AccountDao singleton
        // and the store opens fresh for each test.
        assertEquals(1, AccountDao.getInstance(activity).findAll().size());
    }

    @Test
    public void fieldChecksRefuseBeforeAnyRequest() {
        PrintingCallback login = new PrintingCallback("login");
        Dialog dialog = openLoginDialog(login);
        // Each refusal shows its own toast and sends nothing. The five-character password triggers
        // the length check, whose message names the 6-16 range.
        logIn(dialog, "", "secret1");
        assertEquals("账户名不能为空！", ShadowToast.getTextOfLatestToast());
        logIn(dialog, "someone", "");
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
        logIn(dialog, "someone", "12345");
        assertEquals("密码需要输入6-16位！", ShadowToast.getTextOfLatestToast());
        // A null answer after all three attempts proves that none reached the server or the
        // callback.
        assertNull(login.last());
    }

    @Test
    public void requiredVerificationClosesTheDialogAndOpensItsPageInsteadOfTheGame() throws Exception {
        String name = newUserName();
        registerAtServer(name, "secret1");
        // The server now demands identity verification after login; the finally block turns it off
        // for later tests.
        setServer("require?identity_auth=1");
        try {
            PrintingCallback login = new PrintingCallback("login");
            Dialog dialog = openLoginDialog(login);
            logIn(dialog, name, "secret1");
            // Instead of answering, the SDK closes the dialog and starts UserWebActivity on
            // user/verify without the user header. The login callback therefore stays null.
            waitForPageWithoutHeader("user/verify");
            assertFalse(dialog.isShowing());
            assertNull(login.last());
        } finally {
            setServer("require?identity_auth=0");
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        String name = newUserName();
        registerAtServer(name, "secret1");
        PrintingCallback login = new PrintingCallback("login");
        Dialog dialog = openLoginDialog(login);
        logIn(dialog, name, "secret2");
        // The server's message appears twice: after the "failed " prefix in the callback and as
        // the toast. The dialog stays open for another try, and no user id is stored, so it stays
        // null.
        assertEquals("failed 密码错误！", answerOf(login));
        assertEquals("密码错误！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(SdkConfig.getInstance().getUserId());
    }

    @Test
    public void savedAccountIsListedAndDeletedAfterConfirming() {
        String name = logInNewUser();
        Dialog dialog = openLoginDialog(new PrintingCallback("login again"));
        assertEquals(name, ((TextView) view(dialog, "qq5_dialog_username")).getText().toString());
        // The arrow opens a popup listing saved accounts. Deleting its one row asks for
        // confirmation, and approving removes the account from AccountDao and sets the "user_name"
        // preference to an empty string.
        click(dialog, "qq5_dialog_down_logo");
        View popup = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        ListView list = (ListView) popup.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_pop_list"));
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(ResourceUtil.getIdentifier(activity, "id", "qq5_delete_layout")).performClick();
        click(latestDialog(), "approve_button_text");
        assertEquals(0, AccountDao.getInstance(activity).findAll().size());
        assertEquals("", SpUtil.getString(activity, "user_name"));
    }

    @Test
    public void forgetPasswordOpensTheWebPage() {
        // The forget-password link starts UserWebActivity on a page under ApiConfig.webUrl.
        click(openLoginDialog(new PrintingCallback("login")), "qq5_dialog_forget_password");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith(ApiConfig.webUrl));
    }
}
