/*
 * Callbacks for the payment step: start paying with a PayResult, or report failure.
 */
package com.wx.sdk.contract;

import com.wx.sdk.base.LoginView;
import com.wx.sdk.model.PayResult;

public interface PayResultContract extends LoginView{
    
    void startPayment(PayResult payResult);

    void onPayFailure();
}
