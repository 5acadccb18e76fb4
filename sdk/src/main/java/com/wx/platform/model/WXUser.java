/*
 * User that the platform hands to the game's login and switch listeners, held in plain fields with
 * no checks.
 */
package com.wx.platform.model;

/**
 * 登录用户：渠道用户ID、用户名、会话、渠道与附加数据
 */
public class WXUser {

    private String uid;
    private String name;
    private String sessionId;
    /**
     * SimulateActivity's describe prints only uid, name and channelId; sessionId, channelName and
     * data are not shown there.
     */
    private String channelId;
    private String channelName;
    /** 附加数据 JSON（site、channel 及登录参数） */
    private String data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
