/*
 * Tests the pay method screen: order details and method rows shown, a picked row paid, a
 * pre-signed string sent straight to its channel, and back reported as cancel. methodScreen waits
 * for the asynchronously loaded rows by looking for channel 11, and answer() collects the one
 * result the merchant receives.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.bramelio.plugin.utils.MerchantTools;
import com.bramelio.plugin.view.ItemRowView;

import org.junit.Test;

/** The merchant's pay call, the method screen and its way out. */
public class PayMethodScreenTest extends PluginTestBase {

    /** The row of the given pay method on the screen, or null. */
    private static ItemRowView row(View view, String code) {
        // An ItemRowView is matched only on its own code, and its children are never searched,
        // even when it is a ViewGroup.
        if (view instanceof ItemRowView) {
            return code.equals(((ItemRowView) view).getPayMethodItem().getCode()) ? (ItemRowView) view : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Depth-first in child order; the first matching row found is returned.
                ItemRowView found = row(group.getChildAt(i), code);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private PayMethodActivity methodScreen(RequestParams rp) {
        plugin().pay(rp);
        final PayMethodActivity screen = openPayScreen();
        // The rows appear only after the methods load, so the screen counts as ready once row 11
        // exists; each caller needs channel 11 to be offered.
        waitFor("the pay methods", new Condition() {
            @Override
            protected boolean met() {
                return row(screen.getWindow().getDecorView(), "11") != null;
            }
        });
        return screen;
    }

    @Test
    public void showsTheOrderAndMethodsThenPaysThePickedOneAndReportsTheUnpaidAnswerAsCancel() {
        RequestParams rp = order(null);
        PayMethodActivity screen = methodScreen(rp);
        String shown = texts(screen.getWindow().getDecorView());
        // texts joins every TextView on screen, so one contains check per value covers the order
        // number, name, amount and two method labels; the message shows all of it on failure.
        assertTrue(shown, shown.contains(rp.mhtOrderNo) && shown.contains(rp.mhtOrderName)
                && shown.contains(rp.mhtOrderAmt) && shown.contains("银联支付") && shown.contains("支付宝"));
        // the gateway gives a voucher, the UnionPay stand-in answers unpaid ("cancel")
        row(screen.getWindow().getDecorView(), "11").performClick();
        // The unpaid answer is reported as respCode 02 with a null errorCode and the message
        // cancel.
        assertEquals("02 null cancel", answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void paysAPreSignStringByItsOwnChannelAndReportsTheChannelsFailure() {
        com.unionpay.a_2.setNextResult("fail");
        // The order is turned into a pre-signed string for channel 11 and paid without waiting for
        // any row; the fail result set just before comes back as 01 PE004.
        plugin().pay(MerchantTools.generatePreSignMessage(order("11")));
        PayMethodActivity screen = openPayScreen();
        assertEquals("01 PE004 " + BRAMELIO_ERROR_CODE.PE004.getErrorMsg(), answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOnTheMethodScreenCancelsToTheMerchant() {
        PayMethodActivity screen = methodScreen(order(null));
        // Back is pressed while the list is showing and no channel has been picked.
        screen.onBackPressed();
        assertEquals("02 null cancel", answer());
        assertTrue(screen.isFinishing());
    }
}
