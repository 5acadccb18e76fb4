/*
 * Holds two ints and two strings, shared by CreateUser, GetInfant, Message and ServerData;
 * WelcomeDialog passes the ServerData copy to SdkController.handleInfant. Nothing here checks or
 * combines the values. Unset fields stay 0 or null, so toString then prints Infant{ltime=0,
 * ntime=0, nmsg='null', msg='null'}.
 */
package com.wx.sdk.model;

public class Infant {

    private int ltime;
    private int ntime;
    private String nmsg;
    private String msg;

    public int getLtime() {
        return ltime;
    }

    public void setLtime(int ltime) {
        this.ltime = ltime;
    }

    public int getNtime() {
        return ntime;
    }

    public void setNtime(int ntime) {
        this.ntime = ntime;
    }

    public String getNmsg() {
        return nmsg;
    }

    public void setNmsg(String nmsg) {
        this.nmsg = nmsg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "Infant{" +
                "ltime=" + ltime +
                ", ntime=" + ntime +
                ", nmsg='" + nmsg + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
