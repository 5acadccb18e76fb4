/*
 * Has a getter only. An unset status is 0, which the class comment counts as open.
 */
package com.wx.sdk.model;

/**
 * 渠道登录开关：0 打开，其他关闭
 */
public class LoginSwitch {

    private int status;

    public int getStatus() {
        return status;
    }
}
