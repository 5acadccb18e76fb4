package com.wx.common.http;

/**
 * Http请求的简单回调
 */
public interface HttpCallBack {
    /**
     * 请求成功的回调
     *
     * @param response 生成的http请求结果
     */
    void onComplete(Response response);

    /**
     * 请求失败的回调
     *
     * @param throwable 失败的异常信息
     */
    void onError(Throwable throwable);

}
