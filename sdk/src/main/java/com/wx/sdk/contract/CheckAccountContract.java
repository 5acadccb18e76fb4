package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Account check for a password reset: the bound phone, the account and a message, or an error.
 */
public interface CheckAccountContract extends LoginView {
    void showMessage(String errorMsg);

    /**
     * Arguments come in order: mobile, then account, then message text.
     */
    void onAccountChecked(String mobile,String account,String msg);
}
