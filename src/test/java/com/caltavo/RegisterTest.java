/*
 * Robolectric tests of the register dialogs reached from the login dialog. They cover fast
 * register with a name fetched from the server, a server demanding phone binding, a taken name,
 * the checks on incomplete input, and phone register with a texted code. openFastRegister clicks
 * through to the fast register dialog and waits until the fetched name fills its field. Phone
 * register reads the code, and later the password, from the server's record of the last text sent
 * to the number, through smsTo. Tests that switch a server requirement restore it in a finally
 * block.
 */
package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.caltavo.base.SdkConfig;
import com.caltavo.example.PrintingCallback;
import com.caltavo.ui.payment.TextDialog;
import com.caltavo.util.SpUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class RegisterTest extends SdkTestBase {

    private Dialog openFastRegister(PrintingCallback register) {
        click(openLoginDialog(register), "qq5_dialog_fast_register");
        final Dialog dialog = latestDialog();
        // The name comes from a server request, so the field is empty when the dialog first shows.
        waitFor("the fetched user name", new Condition() {
            @Override
            protected boolean met() {
                return text(dialog, "qq5_dialog_username").length() > 0;
            }
        });
        return dialog;
    }

    private static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** The stand-in server's copy of the last text message it "sent" to a phone. */
    private static String smsTo(String phone) throws Exception {
        // The port-18080 server on the local host keeps the last text per phone number. The "\\A"
        // delimiter makes next() return the whole response body.
        InputStream in = new URL("http://127.0.0.1:18080/sms/" + phone).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    @Test
    public void fastRegisterFillsTheFetchedNameAndRegisters() {
        PrintingCallback register = new PrintingCallback("register");
        Dialog dialog = openFastRegister(register);
        String name = text(dialog, "qq5_dialog_username");
        // The form also fills in a password of at least six characters alongside the fetched name.
        assertTrue(text(dialog, "qq5_dialog_password").length() >= 6);
        click(dialog, "qq5_dialog_entergame");
        assertTrue(answerOf(register).startsWith("success"));
        // Success shows a toast and stores the fetched name in both SdkConfig and the "user_name"
        // preference.
        assertEquals("您的账号和密码已保存到你的相册中！", ShadowToast.getTextOfLatestToast());
        assertEquals(name, SdkConfig.getInstance().getUserName());
        assertEquals(name, SpUtil.getString(activity, "user_name"));
    }

    @Test
    public void requiredPhoneBindingOpensItsPageAndSendsNoPush() throws Exception {
        // The server now demands phone binding after registering; the finally block turns it off
        // for later tests.
        setServer("require?mobile_bind=1");
        try {
            PrintingCallback register = new PrintingCallback("register");
            click(openFastRegister(register), "qq5_dialog_entergame");
            // Registering then starts the user/bind page instead of answering. Ten polling rounds
            // give a pushed message time to arrive, and none may, so the latest dialog must not be
            // a TextDialog.
            waitForPageWithoutHeader("user/bind");
            waitFor("a pushed message that should not come", new Condition() {
                private int rounds;

                @Override
                protected boolean met() {
                    return ++rounds > 10;
                }
            });
            assertFalse(latestDialog() instanceof TextDialog);
            assertNull(register.last());
        } finally {
            setServer("require?mobile_bind=0");
        }
    }

    @Test
    public void takenNameIsRefusedWithTheServersMessage() {
        String name = newUserName();
        registerAtServer(name, "secret1");
        PrintingCallback register = new PrintingCallback("register");
        Dialog dialog = openFastRegister(register);
        // The fetched name is overwritten with one already registered. The server's refusal comes
        // back after the "failed " prefix and as the toast, and no user id is stored.
        type(dialog, "qq5_dialog_username", name);
        click(dialog, "qq5_dialog_entergame");
        String answer = answerOf(register);
        assertTrue(answer.startsWith("failed "));
        assertEquals(answer.substring("failed ".length()), ShadowToast.getTextOfLatestToast());
        assertNull(SdkConfig.getInstance().getUserId());
    }

    @Test
    public void registerFormsRefuseIncompleteInput() {
        PrintingCallback register = new PrintingCallback("register");
        Dialog fast = openFastRegister(register);
        type(fast, "qq5_dialog_password", "12345");
        click(fast, "qq5_dialog_entergame");
        assertEquals("密码需要输入6-16位！", ShadowToast.getTextOfLatestToast());
        // The password is still five characters here, yet the toast is the empty-name one, so the
        // name is checked before the password length.
        type(fast, "qq5_dialog_username", "");
        click(fast, "qq5_dialog_entergame");
        assertEquals("账户名不能为空！", ShadowToast.getTextOfLatestToast());

        // In phone register, the number is required before a code is sent and the code before
        // registering. The terms checkbox is checked ahead of the code: with the code still empty,
        // unchecking it changes the toast.
        click(fast, "qq5_dialog_phone_register");
        Dialog phone = latestDialog();
        click(phone, "qq5_dialog_send_msg");
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(phone, "qq5_dialog_phone_number", "13800000000");
        click(phone, "qq5_dialog_enter_game");
        assertEquals("验证码不能为空！", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(phone, "qq5_dialog_register_cbx")).setChecked(false);
        click(phone, "qq5_dialog_enter_game");
        assertEquals("请阅读并同意QQ5服务条款！", ShadowToast.getTextOfLatestToast());
        assertNull(register.last());
    }

    @Test
    public void phoneRegisterSendsACodeThenRegistersAndOffersTheLogin() throws Exception {
        PrintingCallback register = new PrintingCallback("register");
        click(openFastRegister(register), "qq5_dialog_phone_register");
        final Dialog dialog = latestDialog();
        // For a non-negative nanoTime, the remainder below 10^8 plus 10^8 is a nine-digit number,
        // and cutting its leading 1 keeps any leading zeros. For example, remainder 42 gives
        // 100000042 and the tail 00000042, so the number is 139 followed by eight digits.
        String phone = "139" + String.valueOf(System.nanoTime() % 100000000L + 100000000L).substring(1);
        type(dialog, "qq5_dialog_phone_number", phone);
        click(dialog, "qq5_dialog_send_msg");
        final Button send = (Button) view(dialog, "qq5_dialog_send_msg");
        // Sending starts a countdown whose button text ends in "s". waitFor moves the looper clock
        // so the countdown ticks, and the button stays disabled meanwhile.
        waitFor("the countdown", new Condition() {
            @Override
            protected boolean met() {
                return send.getText().toString().endsWith("s");
            }
        });
        assertFalse(send.isEnabled());
        // Every non-digit of the texted message is dropped, leaving the code.
        String code = smsTo(phone).replaceAll("\\D", "");
        type(dialog, "qq5_dialog_verification_code", code);
        click(dialog, "qq5_dialog_enter_game");
        // Registering by phone replaces the phone dialog with a new one, the login dialog, where
        // the texted password is typed.
        waitFor("the login dialog", new Condition() {
            @Override
            protected boolean met() {
                return latestDialog() != dialog;
            }
        });
        assertEquals("注册成功！请查看您的短信获取密码！", ShadowToast.getTextOfLatestToast());
        // Removes everything up to and including the label before the password, then trims what is
        // left.
        String password = smsTo(phone).replaceAll(".*密码：", "").trim();
        logIn(latestDialog(), phone, password);
        // The register callback is what answers this login. Its success, together with the phone
        // number as the user name, confirms the whole flow.
        assertTrue(answerOf(register).startsWith("success"));
        assertEquals(phone, SdkConfig.getInstance().getUserName());
    }
}
