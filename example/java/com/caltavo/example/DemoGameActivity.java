/*
 * Drives each CaltaVo call the way a game would, giving every call its own PrintingCallback so
 * answers stay grouped by job. onCreate turns on debug output and runs init before anything else.
 * ExampleLauncher then calls the public methods in the order a player meets them: login, enter
 * game, level up, float ball, purchase, back and account switch.
 */
package com.caltavo.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltavo.api.CaltaVo;

/**
 * A demo game: calls each CaltaVo job the way a game does and prints every callback.
 */
public class DemoGameActivity extends Activity {

    /**
     * Each label is the prefix PrintingCallback prints before its answers; pay and exit are
     * labelled after the SDK calls onPay and handleBackAction.
     */
    public final PrintingCallback init = new PrintingCallback("init");
    public final PrintingCallback login = new PrintingCallback("login");
    public final PrintingCallback enterGame = new PrintingCallback("enterGame");
    public final PrintingCallback updateLevel = new PrintingCallback("updateLevel");
    public final PrintingCallback pay = new PrintingCallback("onPay");
    public final PrintingCallback exit = new PrintingCallback("handleBackAction");
    public final PrintingCallback switchAccount = new PrintingCallback("switchAccount");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CaltaVo.getInstance().setDebugEnabled(true);
        CaltaVo.getInstance().init(this, CaltaVo.HORIZONTAL, "demo-app", "demo-key", init);
    }

    public void login() {
        CaltaVo.getInstance().login(this, login);
    }

    public void enterGame() {
        CaltaVo.getInstance().enterGame("s1", "Server One", "r1", "Hero", "1", enterGame);
    }

    public void levelUp() {
        CaltaVo.getInstance().updateLevel("Hero", "2", updateLevel);
    }

    public void showFloatBall() {
        CaltaVo.getInstance().orientationChange(this);
    }

    public void buyGems() {
        // The order number ends in the current milliseconds, so each purchase gets a new one
        // unless two fall in the same millisecond.
        CaltaVo.getInstance().onPay(this, "demo-" + System.currentTimeMillis(), "s1", "6.00", "60 gems", pay);
    }

    public void logOut() {
        CaltaVo.getInstance().switchAccount(this, switchAccount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CaltaVo.getInstance().handlerActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity here; the SDK's
        // exit flow answers through the exit callback instead.
        CaltaVo.getInstance().handleBackAction(this, exit);
    }
}
