/*
 * Callbacks for a payment flow: start, failure with message, success.
 */
package com.wx.platform.callback;

public interface PMPayListener {
    void onPay();

    void onPayFailure(String msg);

    void onPaySuccess();
}
