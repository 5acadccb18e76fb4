package com.wx.platform.callback;

/**
 * 常用接口
 */
public interface WXCommonListener<T> {

    /**
     * 获取数据成功
     * @param data 数据
     */
    void onSuccess(T data);

    /**
     * 获取数据失败
     * @param msg 错误信息
     */
    void onFailure(String msg);
}
