package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Real-name check callbacks: error text, or the success message.
 */
public interface RealNameVerifyContract  extends LoginView{
    /**
     * 显示认证错误
     */
    void showMessage(String errorMsg);

    /**
     * Success also carries a message string, in addition to showMessage.
     */
    void onCertificationSucceed(String msg);
}
