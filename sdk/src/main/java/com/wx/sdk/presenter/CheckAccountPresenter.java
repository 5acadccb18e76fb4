/*
 * Looks up the mobile number and username tied to a typed login account or phone number, and
 * reports them with the server's message to the view. An empty account is rejected locally with a
 * prompt and sends no request. A null response or a detached view leaves the view untouched, and
 * request failures get only the default PCallBack handling.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.contract.CheckAccountContract;
import com.wx.sdk.model.BindingInfo;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;

public class CheckAccountPresenter extends BasePresenter<CheckAccountContract> {

    public void checkAccount(String account){
        if (getView() == null)
            return;

        if(TextUtils.isEmpty(account)){

            getView().showMessage("请输入正确的登录账号/手机号");
        }else{

            LogUtils.d("Point","Check the start of the phone");
            SdkApi.getMobilePhone(account,new PCallBack<BindingInfo>() {
                @Override
                public void onSuccess(BindingInfo object) {
                    handleBindingInfo(object);
                }

                public void handleBindingInfo(BindingInfo info) {
                    if (info != null && getView() != null){
                        getView().onAccountChecked(info.mobile_phone,info.username,info.msg);
                    }
                }
            });
        }
    }
}
