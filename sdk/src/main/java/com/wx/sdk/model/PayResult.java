/*
 * Holds either a payment link with its order id or a queried status. Only order_id has a setter;
 * the other three fields are read-only here and default to null or 0.
 */
package com.wx.sdk.model;

/**
 * 支付结果：支付链接与订单号，或查询到的支付状态
 */
public class PayResult {

    private String order_id;
    private String pay_url;
    private int pay_status;
    private String status_name;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPay_url() {
        return pay_url;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getStatus_name() {
        return status_name;
    }
}
