/*
 * Callback for the domain file fetch: onSuccess receives the file text, onFailure carries no
 * detail.
 */
package com.wx.platform.net;

/**
 * @description 域名文件下载回调
 */
public interface DomainCallback {

    void onSuccess(String env);

    void onFailure();
}
