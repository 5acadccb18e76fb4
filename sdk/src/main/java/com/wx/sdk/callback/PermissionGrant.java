package com.wx.sdk.callback;

/**
 * 运行时请求权限
 */
public interface PermissionGrant {
    /** * 权限通过时回调 */
    void onPermissionGranted();
    /** * 权限拒绝时回调 */
    void onPermissionRefused();
}
