/*
 * Robolectric tests of the payment flow after login: the dialog onPay opens, its list of payment
 * methods, starting the payment plugin, cancelling, and how handlerActivityResult turns a plugin
 * result into the callback's answer. Pay dialogs are found with dialogWith on the pay button's id,
 * because a message pushed after login may be the latest dialog. The methods list fills from a
 * server answer, so tests poll until its rows are there before clicking. The private helpers tell
 * whether a method row is selected and return the answer given for one activity result.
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
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.caltavo.api.CaltaVo;
import com.caltavo.base.SdkConfig;
import com.caltavo.example.PrintingCallback;
import com.caltavo.util.ResourceUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    /** The pay dialog that onPay opened (the login's pushed message may open after it). */
    private Dialog openPayDialog(PrintingCallback pay) {
        // The third argument, "6", is the amount the plugin later receives as mhtOrderAmt.
        CaltaVo.getInstance().onPay(activity, "game-order-1", "s1", "6", "gem", pay);
        // Returns null when onPay opened no dialog, as happens before login.
        return dialogWith("qq5_pay_button");
    }

    private static boolean selected(View item) {
        // A row counts as selected when its qq5_pay_select mark is visible.
        return item.findViewById(ResourceUtil.getIdentifier(item.getContext(), "id", "qq5_pay_select"))
                .getVisibility() == View.VISIBLE;
    }

    @Test
    public void payShowsTheMethodsAndReportsThePluginsUnpaidAnswer() {
        logInNewUser();
        PrintingCallback pay = new PrintingCallback("pay");
        Dialog dialog = openPayDialog(pay);
        final ViewGroup list = (ViewGroup) view(dialog, "qq5_pay_list");
        waitFor("the payment methods", new Condition() {
            @Override
            protected boolean met() {
                // The server's answer yields six rows; the first one's label is checked below.
                return list.getChildCount() == 6;
            }
        });
        TextView name = (TextView) list.getChildAt(0).findViewById(
                ResourceUtil.getIdentifier(activity, "id", "qq5_pay_text"));
        assertEquals("银联支付", name.getText().toString());
        // Clicking a row marks it and clears the mark on the row selected before.
        list.getChildAt(1).performClick();
        assertTrue(selected(list.getChildAt(1)));
        assertFalse(selected(list.getChildAt(0)));
        list.getChildAt(0).performClick();
        assertTrue(selected(list.getChildAt(0)));

        // With the first row selected, paying starts the plugin's screen. Its intent carries a
        // RequestParams under PRE_SIGN_STR, holding that method's channel type "11" and the order
        // amount.
        click(dialog, "qq5_pay_button");
        waitFor("the plugin to start", new Condition() {
            @Override
            protected boolean met() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent plugin = shadowOf(activity).peekNextStartedActivity();
        RequestParams order = (RequestParams) plugin.getSerializableExtra("PRE_SIGN_STR");
        assertEquals("11", order.payChannelType);
        assertEquals("6", order.mhtOrderAmt);
        // Opening the plugin's PayMethodActivity from the recorded intent ends with the callback
        // answering "failed process" and the pay dialog closed.
        open(activity, PayMethodActivity.class);
        assertEquals("failed process", answerOf(pay));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closeButtonCancelsAndPayBeforeLoginDoesNothing() {
        initSdk();
        // Before login, onPay opens no dialog, so dialogWith returns null.
        assertNull(openPayDialog(new PrintingCallback("pay before login")));
        logInNewUser();
        PrintingCallback pay = new PrintingCallback("pay");
        Dialog dialog = openPayDialog(pay);
        // The close button answers "cancel" at once, without waiting on the looper, and hides the
        // dialog.
        click(dialog, "qq5_dialog_close");
        assertEquals("cancel", pay.last());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anExpiredSessionShowsWhyNoMethodsCame() {
        logInNewUser();
        // An invalid token makes the server refuse the methods list; the test passes once the
        // server's message shows as a toast.
        SdkConfig.getInstance().setToken("expired");
        openPayDialog(new PrintingCallback("pay"));
        waitFor("the server's answer", new Condition() {
            @Override
            protected boolean met() {
                return "登录已失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** What handlerActivityResult answers for one result; the pay dialog is closed whatever it is. */
    private String resultOf(int resultCode, String respCode, String respMessage) {
        PrintingCallback pay = new PrintingCallback("pay");
        Dialog dialog = openPayDialog(pay);
        Intent data = new Intent().putExtra("respCode", respCode).putExtra("respMessage", respMessage);
        // Request code 1 is passed every time, so only the result code and the extras vary between
        // calls.
        CaltaVo.getInstance().handlerActivityResult(1, resultCode, data);
        assertFalse(dialog.isShowing());
        return pay.last();
    }

    @Test
    public void activityResultMapsTheRespCodesOf4128Only() {
        logInNewUser();
        // With result code 4128, respCode "1" answers "success success" and "0" answers "failed
        // process". "-1" and an unknown "7" both answer "failed fail". An empty respMessage, or
        // result code 1, gives no answer, though the dialog still closes.
        assertEquals("success success", resultOf(4128, "1", "ok"));
        assertEquals("failed process", resultOf(4128, "0", "pending"));
        assertEquals("failed fail", resultOf(4128, "-1", "failed"));
        assertEquals("failed fail", resultOf(4128, "7", "unknown"));
        assertNull(resultOf(4128, "1", ""));
        assertNull(resultOf(1, "1", "ok"));
    }
}
