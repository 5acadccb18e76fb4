package com.wx.payment;

import android.app.Activity;

import com.wx.platform.model.PMDetail;

import java.util.List;

public class PaymentManager {
    private static PaymentManager instance = null;
    private PaymentListener listener;
    
    private PaymentManager() {
        
    }
    
    public static PaymentManager getInstance() {
        if (instance == null) {
            synchronized (PaymentManager.class) {
                if (instance == null) {
                    instance = new PaymentManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * The dialog shows itself from its own constructor, so it is not kept; the callback is
     * stored here because WebPayDialog reads it back through getListener().
     */
    public void show(Activity activity, List<PMDetail> payMethods, String orderNo, String title, String price, PaymentListener callback) {
        new PaymentMethodDialog(activity, payMethods, orderNo, title, price, callback);
        listener = callback;
    }
    
    public PaymentListener getListener() {
        return listener;
    }
    
}
