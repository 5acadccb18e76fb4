/*
 * Plain holder for one payment method's type key and display text, with no checks on either value.
 */
package com.wx.platform.model;

/**
 * 支付方式：类型与描述
 */
public class PMDetail {

    private String paytype;
    private String desc;

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
