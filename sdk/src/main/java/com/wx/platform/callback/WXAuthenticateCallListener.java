/*
 * Reports authentication cancelled, or succeeded with the age passed as text.
 */
package com.wx.platform.callback;

public interface WXAuthenticateCallListener {
    void onAuthenticationCancel();

    void onAuthenticationSucceed(String age);
}
