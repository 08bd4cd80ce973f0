/*
 * Display states of the floating button; each value carries an int code.
 */
package com.caltavo.a;

public enum FloatMode {
    FLOAT_NORMAL(1),
    FLOAT_DARK(2),
    FLOAT_LEFT_DARK_HALF(3),
    FLOAT_RIGHT_DARK_HALF(4);

    private int code;

    FloatMode(int code) {
        this.code = code;
    }
}
