/*
 * Plain bean for one purchase that the game hands to the platform's pay call. It only stores
 * values and validates none of them.
 */
package com.wx.platform.model;

/**
 * 支付参数：游戏订单号、金额、商品与角色信息
 */
public class WXPayInfo {

    /** 游戏订单号 */
    private String orderId;
    /**
     * serverId, roleId and roleLevel are strings, so a level of 10 is passed as "10".
     */
    private String serverId;
    private String extraInfo;
    private String roleId;
    private String roleName;
    private String roleLevel;
    /** 金额，单位：分 */
    private int price;
    private String productDesc;
    private String productName;
    private int ratio;
    private String productId;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stored unchanged. SimulateActivity builds it from a fixed prefix plus the current time in
     * milliseconds.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getPrice() {
        return price;
    }

    /**
     * The value is in cents, so 600 means 6.00. The ceiling is Integer.MAX_VALUE cents, and zero
     * or negative amounts are not rejected here.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
