package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Third-party login result: account, session id and contact phone, or error.
 */
public interface ThirdPartyContract extends LoginView {
    void showMessage(String errorMsg);

    void onResetSuccess(String account,String sessionID,String contphone);
}
