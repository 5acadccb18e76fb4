package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Binding screen callbacks: error text, or the account just bound.
 */
public interface BindContract  extends LoginView{
    /**
     * 显示绑定错误
     */
    void showBindError(String errorMsg);

    void onBindSuccess(String account);
}
