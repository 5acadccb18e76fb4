package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;

/**
 * Third-party login result: account, session id and contact phone, or error.
 */
public interface ThirdPartyContract extends LoginView {
    void showError(String errorMsg);

    void onThirdPartyResult(String account,String sessionID,String contphone);
}
