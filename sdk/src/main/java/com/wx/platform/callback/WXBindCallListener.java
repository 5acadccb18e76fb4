/*
 * Reports a bind outcome: content text on success, message on failure.
 */
package com.wx.platform.callback;

public interface WXBindCallListener {
    void onBindSucceed(String content);

    void onBindFailure(String msg);
}
