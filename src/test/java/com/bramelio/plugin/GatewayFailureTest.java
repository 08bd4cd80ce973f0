package com.bramelio.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bramelio.plugin.conf.flags.BRAMELIO_ERROR_CODE;
import com.bramelio.plugin.presenter.PayMethodActivity;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

/** The gateway's error answers and its silence reach the merchant as fail. */
public class GatewayFailureTest extends PluginTestBase {

    @Test
    public void anErrorAnswerOrAnAnswerWithABadSignatureIsAFail() {
        // B002 for a channel the gateway does not offer: its A002 "code#message" is passed on
        plugin().pay(order("99"));
        PayMethodActivity screen = openPayScreen();
        // Fail "01", carrying the gateway's own code and message.
        assertEquals("01 PE011 不支持的支付渠道99", answer());
        assertTrue(screen.isFinishing());
        endSession();

        // SK001 under another key: the gateway's signed answer does not verify here
        System.setProperty("bramelio.key", "not-the-gateway-key");
        try {
            plugin().pay(order("12"));
            openPayScreen();
            assertEquals("01 PE011 " + BRAMELIO_ERROR_CODE.PE011.getErrorMsg(), answer());
        } finally {
            // Cleared in finally, so later tests use the usual key.
            System.clearProperty("bramelio.key");
        }
    }

    @Test
    public void noGatewayIsATimeout() throws IOException {
        // Binds a free port and closes it, so nothing listens there and every connection fails.
        ServerSocket socket = new ServerSocket(0);
        int closedPort = socket.getLocalPort();
        socket.close();
        System.setProperty("bramelio.gateway", "http://127.0.0.1:" + closedPort + "/");
        try {
            plugin().pay(order(null));
            PayMethodActivity screen = openPayScreen();
            // The failed connection reaches the merchant as PE002 and closes the pay screen.
            assertEquals("01 PE002 " + BRAMELIO_ERROR_CODE.PE002.getErrorMsg(), answer());
            assertTrue(screen.isFinishing());
        } finally {
            System.clearProperty("bramelio.gateway");
        }
    }
}
