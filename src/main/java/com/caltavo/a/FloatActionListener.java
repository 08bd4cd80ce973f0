/*
 * Callbacks fired by the popup entries: home, gift, strategy and close.
 */
package com.caltavo.a;

public interface FloatActionListener {
    void onHomeClick();

    void onGiftClick();

    void onStrategyClick();

    void onCloseClick();
}
