/*
 * Plain user record in which every field except the int id is a String, including the temporary
 * flag and session time. No field is checked or converted.
 */
package com.wx.sdk.model;

/**
 * 登录回调给游戏的用户数据，也是旧版本地数据库的用户表
 */
public class UserEntity {

    /**
     * Defaults to 0 when unset.
     */
    private int id;
    private String uid;
    private String account;
    /**
     * The flag is a String, so callers compare text rather than a boolean.
     */
    private String istemp;
    private String sessionid;
    private String sessiontime;
    private String LastLoginTime;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIstemp() {
        return istemp;
    }

    public void setIstemp(String istemp) {
        this.istemp = istemp;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSessiontime() {
        return sessiontime;
    }

    public void setSessiontime(String sessiontime) {
        this.sessiontime = sessiontime;
    }

    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        // The assignment works without this because the parameter begins lower case and the field
        // upper case. Giving both the same name would make the setter assign the parameter to
        // itself.
        LastLoginTime = lastLoginTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
