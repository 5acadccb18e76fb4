/*
 * Order request callback: success carries an order number, failure carries a message.
 */
package com.wx.payment;

public interface PayResultListener {
    void onSuccess(String orderNo);
    
    void onFailure(String msg);
}
