package com.caltavo.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.caltavo.SdkTestBase;
import com.caltavo.example.PrintingCallback;

import org.junit.Test;

public class PayResultReceiverTest extends SdkTestBase {

    @Test
    public void pluginRespCodesReachPayCallBackAndCloseTheDialog() {
        initSdk();
        String[][] cases = {
                {"00", "success success"}, {"02", "failed process"}, {"01", "failed fail"},
                {"03", "failed fail"}, {"99", "failed fail"}};
        for (String[] expected : cases) {
            PrintingCallback pay = new PrintingCallback("pay " + expected[0]);
            PayDialog dialog = new PayDialog(activity, "game-order-1", "s1", "6", "gem", "", pay);
            dialog.show();
            ResponseParams params = new ResponseParams();
            params.respCode = expected[0];
            params.respMsg = "msg";
            new PayResultReceiver(dialog).onBramelioTransResult(params);
            assertEquals(expected[0], expected[1], pay.last());
            assertFalse(expected[0], dialog.isShowing());
        }
    }
}
