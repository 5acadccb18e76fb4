/*
 * Requests a payment URL for an order and pay type and hands the result to the view to start
 * payment. An empty orderId or payType, or a null result, ends in onPayFailure. Request failures
 * get only the default PCallBack handling.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.contract.PayResultContract;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;

public class PayPresenter extends BasePresenter<PayResultContract> {


    public void createPayUrl(final String orderId,String payType){

        if (getView() == null)
            return;

        // Both values are required; an empty one fails at once without any request.
        if(TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payType)){

            getView().onPayFailure();
            return;
        }

        LogUtils.d("Point","Create url start");

        SdkApi.getPayUrl(orderId,payType,new PCallBack<PayResult>() {
            @Override
            public void onSuccess(PayResult object) {
                handlePayResult(object);
            }

            public void handlePayResult(PayResult result) {

                // With no view attached the result is dropped, null or not.
                if (getView() == null)
                    return;
                if (result == null) {
                    getView().onPayFailure();
                    return;
                }

                // The order id is copied onto the result.
                result.setOrder_id(orderId);
                getView().startPayment(result);
            }
        });
    }
}
