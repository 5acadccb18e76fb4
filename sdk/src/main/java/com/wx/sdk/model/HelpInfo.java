/*
 * Holds the service QQ and telephone values as private strings behind getters and setters; both
 * are null until set.
 */
package com.wx.sdk.model;

/**
 * 服务器返回客户电话和QQ的数据
 */
public class HelpInfo  {

    private String service_qq;
    private String service_tel;

    public String getService_qq() {
        return service_qq;
    }

    public void setService_qq(String service_qq) {
        this.service_qq = service_qq;
    }

    public String getService_tel() {
        return service_tel;
    }

    public void setService_tel(String service_tel) {
        this.service_tel = service_tel;
    }
}
