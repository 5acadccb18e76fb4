/*
 * Reply for the binding screen, passed to BindContract.showResult: public msg and bind strings,
 * each also behind accessors, plus a private Infant reachable only through getInfant and
 * setInfant.
 */
package com.wx.sdk.model;

public class Message {
    
    private Infant infant;
    public String msg;
    public String bind;
    public Infant getInfant() {
        return infant;
    }

    public void setInfant(Infant infant) {
        this.infant = infant;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind;
    }
}
