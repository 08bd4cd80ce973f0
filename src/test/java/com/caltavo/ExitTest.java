/*
 * Checks the exit dialog that handleBackAction shows after SDK init: approve runs the exit
 * callback and closes the dialog, while cancel closes it without calling back.
 */
package com.caltavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.caltavo.api.CaltaVo;
import com.caltavo.example.PrintingCallback;
import com.caltavo.ui.payment.ExitDialog;

import org.junit.Test;

public class ExitTest extends SdkTestBase {

    private Dialog openExitDialog(PrintingCallback exit) {
        initSdk();
        // The callback is passed in so the test can read what it last received.
        CaltaVo.getInstance().handleBackAction(activity, exit);
        Dialog dialog = latestDialog();
        // latestDialog must be an ExitDialog already showing, or the clicks below would land on
        // the wrong dialog.
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmingTheExitDialogCallsExit() {
        PrintingCallback exit = new PrintingCallback("exit");
        Dialog dialog = openExitDialog(exit);
        click(dialog, "approve_button_text");
        assertEquals("exit", exit.last());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancellingOnlyClosesTheExitDialog() {
        PrintingCallback exit = new PrintingCallback("exit");
        Dialog dialog = openExitDialog(exit);
        click(dialog, "cancel_button_text");
        // last() is null because the callback never ran.
        assertNull(exit.last());
        assertFalse(dialog.isShowing());
    }
}
