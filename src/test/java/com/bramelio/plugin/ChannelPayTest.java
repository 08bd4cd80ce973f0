/*
 * Robolectric tests that drive each pay channel through BramelioPlugin as a merchant would,
 * checking the single answer the merchant receives and that the screens close. Channels are chosen
 * by the code passed to order. The QQ and WeChat cases first register a fake client package, and
 * the QQ cases mark the order paid through the local gateway's test hook before or while their
 * page queries it. Each test calls plugin().pay, waits for PayMethodActivity with openPayScreen,
 * then reads the result with answer(), which also asserts that exactly one answer arrived.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.baidu.paysdk.api.BaiduPay;
import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.inner_plugin.qqwp.activity.QQWapPayActivity;
import com.bramelio.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.presenter.PayMethodActivity;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Each pay channel, from the merchant's call to the answer its stand-in or the gateway gives. */
public class ChannelPayTest extends PluginTestBase {

    /** A merchant activity that takes the result in its own onActivityResult. */
    public static class MerchantActivity extends Activity {
        /**
         * Set from the result intent, so a test can tell the code reached the activity and not
         * only the receiver.
         */
        String respCode;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            respCode = data.getStringExtra("respCode");
        }
    }

    /**
     * Adds a package to Robolectric's package manager, so the plugin sees that client as
     * installed.
     */
    private void installClient(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Waits until the pay screen has started its next screen. */
    private void waitForNextScreen(final Activity screen) {
        // waitFor polls until the pay screen has started another activity, the channel page for QQ
        // and WeChat; peek leaves that intent in place for open() to start.
        waitFor("the channel's page", new Condition() {
            @Override
            protected boolean met() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
    }

    /** Pays the order by QQ, its client installed, until the pay screen has started the QQ page. */
    private PayMethodActivity payByQq(RequestParams rp) {
        // Without this package, code 15 is refused with PE007 before the pay screen opens, as
        // PaymentStarterTest checks.
        installClient("com.tencent.mobileqq");
        plugin().pay(rp);
        PayMethodActivity screen = openPayScreen();
        waitForNextScreen(screen);
        return screen;
    }

    @Test
    public void alipayUnpaidReachesTheMerchantsReceiverAndActivityAsCancel() {
        // setup runs the activity through create, start and resume so it is live to take a result.
        MerchantActivity merchant = Robolectric.buildActivity(MerchantActivity.class).setup().get();
        // The activity is registered as a result target beside the receiver, so the same answer is
        // checked in both; the finally block clears it so later tests do not send to it.
        BramelioPlugin.getInstance().setCallResultActivity(merchant);
        try {
            plugin().pay(order("12"));
            PayMethodActivity screen = openPayScreen();
            // An unpaid result comes back as respCode 02, a null errorCode and the message cancel;
            // the activity gets the same 02.
            assertEquals("02 null cancel", answer());
            assertEquals("02", merchant.respCode);
            assertTrue(screen.isFinishing());
        } finally {
            BramelioPlugin.getInstance().setCallResultActivity(null);
        }
    }

    @Test
    public void baiduPaidReachesTheMerchantAsSuccess() {
        // Queues result 0 for the next Baidu pay call, which the plugin reports as 00 success.
        BaiduPay.setNextResult(0);
        plugin().pay(order("14"));
        PayMethodActivity screen = openPayScreen();
        assertEquals("00 null success", answer());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qqTradePaidAtTheGatewayIsReportedAsSuccessByItsPage() throws IOException {
        RequestParams rp = order("15");
        PayMethodActivity screen = payByQq(rp);
        // The order is paid before the QQ page starts, so its first status query already finds it
        // paid.
        payAtGateway(rp.mhtOrderNo);
        // open starts the activity the pay screen launched and returns it once it is running.
        QQWapPayActivity page = open(screen, QQWapPayActivity.class);
        assertEquals("00 null success", answer());
        assertTrue(page.isFinishing() && screen.isFinishing());
    }

    @Test
    public void qqTradePaidWhileItsPageQueriesIsReportedAsSuccess() throws IOException {
        RequestParams rp = order("15");
        open(payByQq(rp), QQWapPayActivity.class);
        // The log line with transStatus=A004 shows a query has already answered unpaid, so paying
        // next tests the page picking up a change during its polling.
        waitFor("the page's first query answered unpaid", new Condition() {
            @Override
            protected boolean met() {
                return ShadowLog.getLogsForTag("bramelio").toString().contains("transStatus=A004");
            }
        });
        payAtGateway(rp.mhtOrderNo);
        // No further step is taken: the page's own later query must see the payment and report 00
        // success.
        assertEquals("00 null success", answer());
    }

    @Test
    public void weChatTradeUnpaidIsReportedAsCancelByItsPage() {
        installClient("com.tencent.mm");
        plugin().pay(order("13"));
        PayMethodActivity screen = openPayScreen();
        waitForNextScreen(screen);
        // The WeChat page opens with nothing paid, so it reports 02 cancel and closes itself and
        // the pay screen.
        WeChatNotifyActivity page = open(screen, WeChatNotifyActivity.class);
        assertEquals("02 null cancel", answer());
        assertTrue(page.isFinishing() && screen.isFinishing());
    }
}
