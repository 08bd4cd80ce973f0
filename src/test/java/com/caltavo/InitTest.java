/*
 * Checks that the five-argument init shows a SplashDialog at once, answers "dismissed" once the
 * looper's clock runs past the splash, and keeps the app id.
 */
package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.caltavo.api.CaltaVo;
import com.caltavo.example.PrintingCallback;
import com.caltavo.ui.payment.SplashDialog;

import org.junit.Test;

public class InitTest extends SdkTestBase {

    @Test
    public void initShowsTheSplashThenDismissesIt() {
        PrintingCallback init = new PrintingCallback("init");
        // SdkTestBase.initSdk passes an extra false to skip this splash.
        CaltaVo.getInstance().init(activity, CaltaVo.HORIZONTAL, "test-app", "test-key", init);
        Dialog splash = latestDialog();
        assertTrue(splash instanceof SplashDialog);
        assertTrue(splash.isShowing());
        assertEquals("dismissed", answerOf(init));
        assertEquals("test-app", CaltaVo.getInstance().getAppId());
    }
}
