package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;
import com.wx.sdk.model.Message;

/**
 * Phone binding screen callbacks: server message, code countdown stop, or binding success.
 */
public interface BindContract extends LoginView {
    /**
     * 绑定成功，参数为绑定账号的uid
     */
    void onBindSuccess(String uid);

    void showResult(Message message);

    void stopCountdown();
}
