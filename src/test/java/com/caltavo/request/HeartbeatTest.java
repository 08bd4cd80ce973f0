package com.caltavo.request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.caltavo.SdkTestBase;
import com.caltavo.base.SdkConfig;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Timer;

public class HeartbeatTest extends SdkTestBase {

    private static Object heartbeatTimer() throws Exception {
        Field timer = EnterGameRequest.class.getDeclaredField("heartbeatTimer");
        timer.setAccessible(true);
        return timer.get(null);
    }

    @Test
    public void heartbeatStartsWithTheLoginAndStopsOnceLoggedOut() throws Exception {
        logInNewUser();
        assertNotNull(heartbeatTimer());
        new HeartbeatTask().run();
        assertNotNull(heartbeatTimer());
        SdkConfig.getInstance().setUserId("");
        new HeartbeatTask().run();
        assertNull(heartbeatTimer());
    }

    @Test
    public void aSecondLoginCancelsTheFirstHeartbeat() throws Exception {
        logInNewUser();
        Timer first = (Timer) heartbeatTimer();
        logInNewUser();
        try {
            first.schedule(new HeartbeatTask(), 60 * 1000);
            fail("the first login's heartbeat still runs");
        } catch (IllegalStateException expected) {
            // A cancelled timer takes no more tasks.
        }
    }
}
