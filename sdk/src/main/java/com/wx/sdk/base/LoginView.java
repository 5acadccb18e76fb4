package com.wx.sdk.base;

import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;

public interface LoginView {

    void onUserInfoReceived(UserInfo userInfo);

    void onServerDataReceived(ServerData serverData);

    void onServerError(ServerData serverData,String errorMessage);
}
