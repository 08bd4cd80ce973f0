/*
 * Records and prints every callback it receives as "job: answer", so one instance can be handed to
 * any of the seven CaltaVo callback types. Answers pile up in arrival order in the public list,
 * and last returns the newest, or null before any has arrived.
 */
package com.caltavo.example;

import com.caltavo.api.EnterGameCallBack;
import com.caltavo.api.ExitCallBack;
import com.caltavo.api.LoginCallBack;
import com.caltavo.api.PayCallBack;
import com.caltavo.api.SplashDismissCallBack;
import com.caltavo.api.SwitchAccountCallBack;
import com.caltavo.api.UpdateLevelCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo game's answer to every CaltaVo callback: prints it as "job: answer" and keeps it in order.
 */
public class PrintingCallback implements SplashDismissCallBack, LoginCallBack, EnterGameCallBack,
        UpdateLevelCallBack, PayCallBack, ExitCallBack, SwitchAccountCallBack {

    /**
     * Public and never cleared, so the whole history stays readable, not only the latest answer.
     */
    public final List<String> answers = new ArrayList<String>();
    private final String job;

    public PrintingCallback(String job) {
        this.job = job;
    }

    private void answer(String text) {
        answers.add(text);
        System.out.println(job + ": " + text);
    }

    public String last() {
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    @Override
    public void onDismiss() {
        answer("dismissed");
    }

    @Override
    public void success(String userId, String userName, String token) {
        // Only the user id and name are printed; the token is left out of the text.
        answer("success " + userId + " " + userName);
    }

    @Override
    public void success() {
        answer("success");
    }

    @Override
    public void success(String msg) {
        answer("success " + msg);
    }

    @Override
    public void failed(String errorMessage) {
        answer("failed " + errorMessage);
    }

    @Override
    public void exit() {
        answer("exit");
    }

    @Override
    public void cancel() {
        answer("cancel");
    }

    @Override
    public void finish() {
        answer("finish");
    }
}
