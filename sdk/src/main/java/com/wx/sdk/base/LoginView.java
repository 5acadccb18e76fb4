/*
 * Callbacks a presenter uses to hand login results to its dialog: user info, server data, or
 * server data together with a page to return to.
 */
package com.wx.sdk.base;

import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;

public interface LoginView {

    void showUserInfo(UserInfo userInfo);

    void showServerData(ServerData serverData);

    void showServerDialog(ServerData serverData,String returnPage);
}
