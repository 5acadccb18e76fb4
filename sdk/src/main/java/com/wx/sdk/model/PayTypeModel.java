/*
 * Lists the payment choices for an order: its id, per-type descriptions in PayDetail, and type
 * names.
 */
package com.wx.sdk.model;

import java.util.List;

/**
 * 支付类型
 */

public class PayTypeModel {
    public String order_id;//订单号
    public List<PayDetail> pay_detail;
    public List<String> pay_type;

    public class PayDetail{
        public String pay_type;
        public String desc;
    }


}
