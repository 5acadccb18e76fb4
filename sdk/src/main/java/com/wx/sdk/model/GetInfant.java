/*
 * Wraps a single Infant so that a reply holding only that object can be read.
 */
package com.wx.sdk.model;

/**
 * 获得防沉迷接受数据
 */
public class GetInfant {
    private Infant infant;

    public Infant getInfant() {
        return infant;
    }

    public void setInfant(Infant infant) {
        this.infant = infant;
    }
}
