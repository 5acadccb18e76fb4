/*
 * Single callback announcing that the account has been logged out.
 */
package com.wx.platform.callback;

public interface WXAccountListener {
    void onAccountLogout();
}
