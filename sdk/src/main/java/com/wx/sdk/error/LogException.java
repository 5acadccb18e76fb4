/*
 * Checked exception that logs its message under tag "ec" as soon as it is constructed, whether or
 * not it is thrown.
 */
package com.wx.sdk.error;

import com.wx.sdk.utils.LogUtils;

public class LogException extends Exception{

    public LogException(String detailMessage) {
        super(detailMessage);
        LogUtils.d("ec","ERROR, message :" + detailMessage);
    }
}
