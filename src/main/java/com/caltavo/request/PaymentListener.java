/*
 * Receives the parsed list of Payment entries or a failure message.
 */
package com.caltavo.request;

import java.util.ArrayList;

public interface PaymentListener {
    void onPaymentList(ArrayList pays);

    void onFailure(String msg);
}
