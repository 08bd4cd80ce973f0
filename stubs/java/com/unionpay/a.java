/*
 * Stand-in for the UnionPay (UPMP) client SDK's class com.unionpay.a (the SDK is not available to
 * this build). The plugin only probes for it with Class.forName; the pay call is com.unionpay.a_2.
 */
package com.unionpay;

public class a {
}
