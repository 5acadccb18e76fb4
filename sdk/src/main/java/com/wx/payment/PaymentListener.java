/*
 * Payment flow outcome: success, failure with a message, or close.
 */
package com.wx.payment;

public interface PaymentListener {
    void onSuccess();
    
    void onFailure(String msg);
    
    void onClose();
    
}
