package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Binding screen callbacks: error text, or the account just bound.
 */
public interface BindContract  extends LoginView{
    /**
     * 显示绑定错误
     */
    void showMessage(String errorMsg);

    void onCertificationSucceed(String account);
}
