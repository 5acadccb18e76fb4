package com.wx.platform.callback;

/**
 * 下载类型接口
 */
public interface WXDownloadListener<T> extends WXCommonListener {

    /**
     * 下载
     * @param percent 百分比
     */
    void onDownload(T percent);
}
