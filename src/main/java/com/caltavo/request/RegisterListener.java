/*
 * Notified once a registration response has been parsed and stored.
 */
package com.caltavo.request;

public interface RegisterListener {
    void onSuccess();
}
