/*
 * Plays the demo game end to end in one JUnit test. It builds DemoGameActivity with Robolectric,
 * then calls each game method in turn, working each dialog through SdkTestBase helpers and
 * printing each callback's answer. Each step runs only after the one before has answered or opened
 * its screen, so the sequence cannot be reordered freely.
 */
package com.caltavo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramelio.plugin.presenter.PayMethodActivity;
import com.caltavo.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The host's part of the example: starts the demo game under Robolectric (the Android host here) against the
 * stand-in servers, plays each call as a player would, and prints what each call opened and answered.
 * Run it with the README's example command.
 */
public class ExampleLauncher extends SdkTestBase {

    private DemoGameActivity game;

    private static void opened(String what) {
        System.out.println("  opened: " + what);
    }

    @Test
    public void playTheDemoGame() {
        // setup() runs onCreate, which calls init, so whatever dialog init showed is already there
        // for latestDialog on the next line.
        game = Robolectric.buildActivity(DemoGameActivity.class).setup().get();
        // Stores the game in the inherited activity field ahead of the helper calls below.
        activity = game;
        opened(latestDialog().getClass().getSimpleName());
        answerOf(game.init);

        game.login();
        Dialog login = latestDialog();
        opened("login dialog");
        // The register dialog is opened from the login dialog, and entering the game is clicked
        // only after its username field holds text.
        click(login, "qq5_dialog_fast_register");
        // Anonymous Condition classes may read only final locals here, which is why register and
        // methods are declared final.
        final Dialog register = latestDialog();
        opened("fast register dialog");
        waitFor("a user name", new Condition() {
            @Override
            protected boolean met() {
                return ((TextView) view(register, "qq5_dialog_username")).length() > 0;
            }
        });
        click(register, "qq5_dialog_entergame");
        answerOf(game.login);

        game.enterGame();
        answerOf(game.enterGame);
        game.levelUp();
        answerOf(game.updateLevel);
        game.showFloatBall();
        opened("float ball");

        game.buyGems();
        Dialog pay = dialogWith("qq5_pay_button");
        opened("pay dialog");
        final ViewGroup methods = (ViewGroup) view(pay, "qq5_pay_list");
        waitFor("the payment methods", new Condition() {
            @Override
            protected boolean met() {
                return methods.getChildCount() > 0;
            }
        });
        // The first listed method is picked before the pay button is pressed, so the button acts
        // on a chosen method.
        methods.getChildAt(0).performClick();
        click(pay, "qq5_pay_button");
        waitFor("the payment plugin", new Condition() {
            @Override
            protected boolean met() {
                return shadowOf(game).peekNextStartedActivity() != null;
            }
        });
        // open runs only once the game's shadow has a started activity waiting.
        open(game, PayMethodActivity.class);
        opened("payment plugin screen");
        answerOf(game.pay);

        game.onBackPressed();
        opened("exit dialog");
        click(latestDialog(), "approve_button_text");
        answerOf(game.exit);

        game.logOut();
        answerOf(game.switchAccount);
    }
}
