package com.wx.platform.callback;

/**
 * 支付回调
 */
public interface WXPayListener {
    /**
     * orderId is passed alongside the error text.
     */
    void onPaySuccess(String orderId);

    void onPayFailure(String error, String orderId);

}
