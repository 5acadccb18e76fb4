package com.wx.platform.callback;

/**
 * 支付回调
 */
public interface WXPayListener {
    /**
     * realCode is passed alongside the error text.
     */
    void onPaySuccess(String success);

    void onPayFailure(String error, String realCode);

}
