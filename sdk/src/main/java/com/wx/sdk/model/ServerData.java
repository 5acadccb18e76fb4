/*
 * Holds one user's stored account record: identity, guest flag, session, last login, password,
 * mobile and idcard fields, and an Infant. Two converters turn it into the other user types:
 * getUserInfo copies nine fields into a new UserInfo, and getUserEntity copies seven into a new
 * UserEntity. WelcomeDialog.showServerData passes that UserEntity to the login listener and the
 * Infant to SdkController.handleInfant.
 */
package com.wx.sdk.model;

/**
 * 存储用户数据
 */
public class ServerData {

    /**
     * A numeric id that is 0 by default; neither converter passes it on.
     */
    private int id;
    /**
     * Kept only here, since neither converter copies it.
     */
    private boolean remind;
    private boolean ismobile;
    private String idcard;
    private String uid;
    private String account;
    private String istemp;//是否游客
    private String sessionid;
    private String sessiontime;
    private String LastLoginTime;
    private String password;
    /**
     * Not carried over by either converter, so callers must read it with getInfant directly.
     */
    private Infant infant;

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

    public Infant getInfant() {
        return infant;
    }

    public void setInfant(Infant infant) {
        this.infant = infant;
    }

    /**
     * Builds a new UserInfo from account, uid, istemp, last login time, password, session id and
     * time, ismobile and idcard. id and remind stay at their defaults of 0 and false, and UserInfo
     * has no field for the Infant.
     */
    public UserInfo getUserInfo() {
        UserInfo userInfo = new UserInfo();
        userInfo.setAccount(getAccount());
        userInfo.setUid(getUid());
        userInfo.setIstemp(getIstemp());
        userInfo.setLastLoginTime(getLastLoginTime());
        userInfo.setPassword(getPassword());
        userInfo.setSessionid(getSessionid());
        userInfo.setSessiontime(getSessiontime());
        userInfo.setIsmobile(isIsmobile());
        userInfo.setIdcard(getIdcard());
        return userInfo;
    }

    /**
     * Builds a new UserEntity from only seven fields: account, uid, istemp, last login time,
     * password, session id and session time. ismobile, idcard, id, remind and the Infant are not
     * passed, so callers that need them must read this object instead.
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
