package com.caltavo.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.caltavo.SdkTestBase;
import com.caltavo.base.SdkConfig;
import com.caltavo.example.PrintingCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Answers whose data is no JSON object (the HTTP layer hands on "null" for a null data) or lacks a field. */
public class UnreadableAnswerTest extends SdkTestBase {

    private static final String NO_OBJECT = "null";

    @Test
    public void answersThatAreNoObjectFailInsteadOfCrashing() {
        final String[] login = new String[1];
        new LoginCallback(new LoginRequest(activity, new LoginListener() {
            @Override
            public void onResult(boolean isSuccess, String page, String id, String username, String token) {
                login[0] = "success";
            }

            @Override
            public void onFailure(String msg) {
                login[0] = msg;
            }
        }, "secret1")).onSuccess("user/login", NO_OBJECT);
        assertEquals("网络连接失败", login[0]);

        PrintingCallback register = new PrintingCallback("register");
        new RegisterCallback(new RegisterRequest(activity, register, null, "secret1")).onSuccess("user/register", NO_OBJECT);
        assertEquals("failed 网络连接失败", register.last());

        PrintingCallback init = new PrintingCallback("init");
        StatsRequest stats = new StatsRequest();
        stats.setListener(new InitStepListener(new InitRequest(activity, false, init), null));
        new StatsCallback(stats).onSuccess("stats/ins", NO_OBJECT);
        assertEquals("初始化数据失败！", ShadowToast.getTextOfLatestToast());
        assertEquals("dismissed", init.last());

        SdkConfig.getInstance().setToken("token1");
        new RefreshTokenCallback(new RefreshTokenRequest()).onSuccess("user/refresh_token", NO_OBJECT);
        assertEquals("token1", SdkConfig.getInstance().getToken());
        new RegUsernameCallback(new RegUsernameRequest(null)).onSuccess("user/get_reguname", NO_OBJECT);
        new MsgPushCallback(new MsgPushRequest(activity)).onSuccess("user/msgpush", NO_OBJECT);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pushWithoutATypeShowsNothing() {
        new MsgPushCallback(new MsgPushRequest(activity)).onSuccess("user/msgpush", "{\"msg_content\":\"hello\"}");
        assertNull(ShadowDialog.getLatestDialog());
    }
}
