package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;
import com.wx.sdk.model.Message;

/**
 * Payment screen callbacks: error text, server message, or success.
 */
public interface PayContract extends LoginView {
    /**
     * 显示支付错误信息
     */
    void onBindSuccess(String error);

    void showResult(Message message);

    void stopCountdown();
}
