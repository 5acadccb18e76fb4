/*
 * Receives a string map on success, or a message on failure.
 */
package com.wx.platform.callback;

import java.util.Map;

public interface WXChannelCallBackListener {

    void onSuccess(Map<String, String> content);

    void onFailure(String msg);

}
