/*
 * Mutable holder for the four initialisation values. Each is a string with no checks, so a numeric
 * channel id travels as text.
 */
package com.wx.sdk.model;

/**
 * 初始化参数：aid、渠道号、site 与签名用的 key
 */
public class InitInfo {

    private String aid;
    private String channelId;
    private String site;
    private String key;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getKey() {
        return key;
    }

    /**
     * Any string, including null or empty, is accepted.
     */
    public void setKey(String key) {
        this.key = key;
    }
}
