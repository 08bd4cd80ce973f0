package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.manager.route.dto.RequestParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The checks before the pay screen opens: each refusal leaves the pay screen closed; a pass opens it. */
public class PaymentStarterTest extends PluginTestBase {

    /** The refusal's dialog is up, says the given text, and the pay screen was not started. */
    private void assertRefused(String message) {
        // Only the newest dialog is checked. It is dismissed so it is not left showing into the
        // next check.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        // getNextStartedActivity takes the intent out of the queue, so each check sees only starts
        // since the last one.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void refusesAMissingContextAMissingFieldAndAnUnparsableString() {
        // not inited: refused with a log line only, as the plugin does
        BramelioPlugin.getInstance().init(null).setCallResultReceiver(receiver).pay(order("11"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        plugin().pay((String) null);
        assertRefused("请传入插件支付参数");

        RequestParams missing = order("11");
        // A blank value counts as missing, not just null.
        missing.notifyUrl = " ";
        plugin().pay(missing);
        assertRefused("请传入必传参数后重试");

        plugin().pay("not a pay string");
        assertRefused("支付信息解析失败");
        // Refusals shown as a dialog send nothing to the receiver.
        assertTrue(receiver.answers.isEmpty());
    }

    @Test
    public void refusesAChannelWhoseClientIsNotInstalled() {
        plugin().pay(order("15"));
        // Channel 15's client is not installed here, so the merchant gets PE007 as well as the
        // dialog.
        assertRefused("QQ客户端未安装");
        assertEquals("01 PE007 " + BRAMELIO_ERROR_CODE.PE007.getErrorMsg(), answer());

        // WeChat: the merchant hears it, no dialog
        plugin().pay(order("13"));
        assertEquals("01 PE007 " + BRAMELIO_ERROR_CODE.PE007.getErrorMsg(), answer());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void opensThePayScreenFromAnApplicationContext() {
        // An application context, not an activity, must still start the pay screen.
        BramelioPlugin.getInstance().init(activity.getApplicationContext()).setCallResultReceiver(receiver)
                .pay(order(null));
        openPayScreen();
    }
}
