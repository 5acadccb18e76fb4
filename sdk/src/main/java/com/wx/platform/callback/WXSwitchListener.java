/*
 * Delivers the switched-to WXUser on success, or a failure message.
 */
package com.wx.platform.callback;

import com.wx.platform.model.WXUser;

public interface WXSwitchListener {
    void onSwitchSuccess(WXUser wxUser);

    void onSwitchFailure(String msg);
}
