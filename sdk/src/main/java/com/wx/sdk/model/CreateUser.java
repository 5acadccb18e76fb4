/*
 * Carries the result of creating an account: identity, credentials, session, binding flags and
 * channel details, held in public fields with matching accessors. The idcard and Infant values are
 * private and reachable only through their getters and setters. toString prints the ten public
 * fields but leaves out infant and idcard.
 */
package com.wx.sdk.model;

public class CreateUser {

    public String uid;
    public String username;
    public String password;
    public String sessionid;
    /**
     * The plain field and isBind_open/setBind_open read and write the same value, so either access
     * path sees changes made through the other.
     */
    public boolean bind_open;
    /**
     * Forced-binding switch; it is false until set, like bind_open.
     */
    public boolean bind_open_force;
    public String channelUid;
    public String channelUserName;
    public String channelid;
    public String channelname;
    /**
     * The same Infant type that ServerData and Message carry; it stays null until setInfant is
     * called.
     */
    private Infant infant;
    private String idcard;

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public Infant getInfant() {
        return infant;
    }

    public void setInfant(Infant infant) {
        this.infant = infant;
    }

    public boolean isBind_open() {
        return bind_open;
    }

    public void setBind_open(boolean bind_open) {
        this.bind_open = bind_open;
    }

    public boolean isBind_open_force() {
        return bind_open_force;
    }

    public void setBind_open_force(boolean bind_open_force) {
        this.bind_open_force = bind_open_force;
    }

    public String getChannelname() {
        return channelname;
    }

    public void setChannelname(String channelname) {
        this.channelname = channelname;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getChannelUserName() {
        return channelUserName;
    }

    public void setChannelUserName(String channelUserName) {
        this.channelUserName = channelUserName;
    }

    @Override
    public String toString() {
        // Builds single-line text such as CreateUser{uid='7', username='a', ...}; null Strings
        // print as 'null' inside the quotes and booleans print as true or false.
        return "CreateUser{" +
                "uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", sessionid='" + sessionid + '\'' +
                ", bind_open=" + bind_open +
                ", bind_open_force=" + bind_open_force +
                ", channelUid='" + channelUid + '\'' +
                ", channelUserName='" + channelUserName + '\'' +
                ", channelid='" + channelid + '\'' +
                ", channelname='" + channelname + '\'' +
                '}';
    }
}
