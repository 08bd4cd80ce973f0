package com.caltavo.request;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.caltavo.SdkTestBase;
import com.caltavo.base.SdkConfig;

import org.junit.Test;

import java.lang.reflect.Field;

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
}
