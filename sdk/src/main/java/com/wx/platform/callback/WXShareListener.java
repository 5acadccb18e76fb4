/*
 * Reports share outcome: success text, or error text plus realCode.
 */
package com.wx.platform.callback;

/**
 * 分享回调
 */
public interface WXShareListener {
    void onShareSuccess(String success);

    void onShareFailure(String error, String realCode);
}
