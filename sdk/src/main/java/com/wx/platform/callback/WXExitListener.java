package com.wx.platform.callback;

/**
 * onGameExit is a separate event from the success and failure results.
 */
public interface WXExitListener {

    /**
     * 游戏退出
     */
    void onGameExit();

    /**
     * 退出成功
     */
    void onExitSuccess();

    /**
     * 退出失败
     * @param msg 错误信息
     */
    void onExitFailure(String msg);

}
