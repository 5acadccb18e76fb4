/*
 * Has only getters. With nothing assigned, isStatus is false and account and password are null.
 */
package com.wx.sdk.model;

/**
 * 游客状态与服务器分配的游客账号密码
 */
public class GuestStatus {

    private boolean status;
    private String account;
    private String password;

    public boolean isStatus() {
        return status;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
