/*
 * Payment bean in which every field, money included, is a String with a plain getter and setter.
 * Any formatting, such as decimal places, is left to whoever fills it.
 */
package com.wx.sdk.model;

/**
 * 支付参数：CP 订单号、金额、商品与角色信息
 */
public class PayInfo {

    private String order;
    private String money;
    private String productName;
    private String roleid;
    private String rolename;
    private String serverid;
    private String waresid;

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        // Stored as text; nothing here parses or range-checks it.
        this.money = money;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getWaresid() {
        return waresid;
    }

    public void setWaresid(String waresid) {
        this.waresid = waresid;
    }
}
