/*
 * Harness for BramelioPlugin tests on top of SdkTestBase. It supplies a complete order, a plugin
 * initialised with the test activity and a recording receiver, plus helpers to open the pay
 * screen, take the merchant's answer, gather screen text and mark an order paid at the local
 * gateway on port 18081. Tests call plugin().pay, then openPayScreen, then answer; answer removes
 * the result it returns, so a later payment in the same test starts from an empty list.
 */
package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.RequestParams;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;
import com.bramelio.plugin.presenter.PayMethodActivity;
import com.caltavo.SdkTestBase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;


/**
 * Pays through BramelioPlugin as a merchant does, against the stand-in gateway.
 */
public abstract class PluginTestBase extends SdkTestBase {

    /** The merchant's result receiver: keeps each answer as "respCode errorCode respMsg". */
    protected static final class Recorder implements ReceivePayResult {
        final List<String> answers = new ArrayList<String>();

        @Override
        public void onBramelioTransResult(ResponseParams responseParams) {
            // For example a cancelled payment is kept as "02 null cancel", since a null errorCode
            // prints as null.
            answers.add(responseParams.respCode + " " + responseParams.errorCode + " " + responseParams.respMsg);
        }
    }

    /**
     * JUnit builds a new test instance per test method, so each test starts with an empty answers
     * list.
     */
    protected final Recorder receiver = new Recorder();

    /** A good order: every field set, a new order number each time. */
    protected static RequestParams order(String payChannelType) {
        RequestParams rp = new RequestParams();
        rp.appId = "test-app";
        // nanoTime gives each call a different number within the run, so an order paid in one test
        // is never reused by another.
        rp.mhtOrderNo = "T" + System.nanoTime();
        rp.mhtOrderName = "金币礼包";
        rp.mhtOrderType = "01";
        rp.mhtCurrencyType = "156";
        rp.mhtOrderAmt = "600";
        rp.mhtOrderDetail = "60金币";
        rp.mhtOrderStartTime = "20240101120000";
        rp.notifyUrl = "http://127.0.0.1:18080/notify";
        rp.mhtCharset = "UTF-8";
        // null leaves the channel unset, which leads to the method list; a code such as 11 or 15
        // picks that channel directly.
        rp.payChannelType = payChannelType;
        return rp;
    }

    protected BramelioPlugin plugin() {
        // Re-initialises the singleton with the test activity and this test's receiver on every
        // call, so state from an earlier test is replaced.
        return BramelioPlugin.getInstance().init(activity).setCallResultReceiver(receiver);
    }

    protected PayMethodActivity openPayScreen() {
        return open(activity, PayMethodActivity.class);
    }

    /** Waits for the merchant's one answer and takes it. */
    protected String answer() {
        // Polls until the receiver holds something; the size check then fails the test if two
        // answers arrived.
        waitFor("the pay result", new Condition() {
            @Override
            protected boolean met() {
                return !receiver.answers.isEmpty();
            }
        });
        assertEquals(1, receiver.answers.size());
        return receiver.answers.remove(0);
    }

    /** Every text on the screen, joined. */
    protected static String texts(View view) {
        // A TextView gives its text plus a newline; any other ViewGroup gives its children's texts
        // in order, and other views give nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The stand-in gateway's test hook: the order is paid from now on. */
    protected static void payAtGateway(String orderNo) throws IOException {
        // POSTs the order number to the local gateway's test endpoint on port 18081; any status
        // other than 200 fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:18081/test/pay?order=" + orderNo).openConnection();
        connection.setRequestMethod("POST");
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();
    }
}
