/*
 * Stand-in for the Alipay client SDK's com.alipay.sdk.app.PayTask (not available to this build).
 * It never takes money: payV2 answers "6001" (cancelled by the user), i.e. unpaid.
 * Only a test may make the next call answer otherwise, through setNextResult.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Status that the next payV2 answers once; null = the default "6001". Set only by tests. */
    private static String nextResultStatus = null;

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once with the map the plugin reads: "resultStatus" ("6001" cancelled by default),
     * "memo" and "result".
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        String status = takeNextResultStatus();
        result.put("resultStatus", status);
        result.put("memo", "6001".equals(status) ? "用户取消" : "stand-in answer set by a test");
        result.put("result", "");
        return result;
    }

    /**
     * For tests only: the next payV2 answers this resultStatus (e.g. "9000" paid, "4000" failed),
     * then the stand-in goes back to "6001".
     */
    public static synchronized void setNextResult(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    private static synchronized String takeNextResultStatus() {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        return status;
    }
}
