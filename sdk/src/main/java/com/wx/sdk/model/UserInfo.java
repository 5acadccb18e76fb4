/*
 * Holds a user's account record like ServerData but without the Infant: eleven private fields
 * behind getters and setters. toString prints all eleven fields, with strings in quotes.
 * getUserEntity narrows the record to a UserEntity carrying seven of them.
 */
package com.wx.sdk.model;

/**
 * 用户帐号数据
 */
public class UserInfo {

    private int id;
    private boolean remind;
    private boolean ismobile;
    private String idcard;
    private String uid;
    private String account;
    /**
     * Kept as a String, not a boolean; it is passed through as is and never parsed here.
     */
    private String istemp;
    private String sessionid;
    private String sessiontime;
    /**
     * The field name is capitalized, and setLastLoginTime assigns it without this. because its
     * parameter name differs in case.
     */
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
        LastLoginTime = lastLoginTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemind() {
        return remind;
    }

    public void setRemind(boolean remind) {
        this.remind = remind;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public boolean isIsmobile() {
        return ismobile;
    }

    public void setIsmobile(boolean ismobile) {
        this.ismobile = ismobile;
    }

    @Override
    public String toString() {
        // Example output: UserInfo{uid='7', account='a', ..., id=0, remind=false, ismobile=false,
        // idcard='null'}; null Strings appear as 'null' inside the quotes.
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", istemp='" + istemp + '\'' +
                ", sessionid='" + sessionid + '\'' +
                ", sessiontime='" + sessiontime + '\'' +
                ", LastLoginTime='" + LastLoginTime + '\'' +
                ", password='" + password + '\'' +
                ", id=" + id +
                ", remind=" + remind +
                ", ismobile=" + ismobile +
                ", idcard='" + idcard + '\'' +
                '}';
    }

    /**
     * Copies the same seven fields as ServerData.getUserEntity; id, remind, ismobile and idcard
     * are dropped.
     */
    public UserEntity getUserEntity() {
        UserEntity userEntity = new UserEntity();
        userEntity.setAccount(getAccount());
        userEntity.setUid(getUid());
        userEntity.setIstemp(getIstemp());
        userEntity.setLastLoginTime(getLastLoginTime());
        userEntity.setPassword(getPassword());
        userEntity.setSessionid(getSessionid());
        userEntity.setSessiontime(getSessiontime());
        return userEntity;
    }
}
