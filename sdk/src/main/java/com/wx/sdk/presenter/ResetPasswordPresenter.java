/*
 * Sends a password-reset code to a mobile number, then resets the password with account, mobile,
 * new password and code. Both methods stop when no view is attached, and their callbacks check the
 * view again. A non-null UserEntity counts as success and shows a prompt to log in again, while a
 * null one calls onResetFailed.
 */
package com.wx.sdk.presenter;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.contract.ResetPasswordContract;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.Message;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;

public class ResetPasswordPresenter extends BasePresenter<ResetPasswordContract> {

    public void sendResetCode(String mobile){

        LogUtils.d("Point","Send code start");

        if (getView() == null)
            return;

        // The code is requested with the literal "find" as the second argument. On success the
        // server's message is toasted through the view.
        SdkApi.sendMobileCode(mobile, "find", new PCallBack<Message>() {
            @Override
            public void onSuccess(Message object) {
                handleMessage(object);
            }

            public void handleMessage(Message message) {

                if (message != null && getView() != null)
                    getView().showToast(message.msg);
            }

            @Override
            public void onFailure(HttpStatus data) {
                super.onFailure(data);

                // The view's countdown is stopped only after the base failure handling has run.
                if (getView() != null)
                    getView().stopCountDown();
            }
        });
    }

    public void resetPassword(String account, String mobile, String password, String code){

        LogUtils.d("Point","reset start");

        if (getView() == null)
            return;

        // Arguments are passed as account, password, mobile, code, which differs from this
        // method's parameter order.
        SdkApi.resetPassword(account, password, mobile, code, new PCallBack<UserEntity>() {
            @Override
            public void onSuccess(UserEntity object) {

                handleUserEntity(object);
            }

            // onResetFailed fires only for a null response; request failures get just the default
            // PCallBack handling.
            public void handleUserEntity(UserEntity user) {

                if (getView() == null)
                    return;

                if (user != null){

                    LogUtils.d("Point","reset success");
                    getView().onResetSuccess("密码重置成功,请重新登录");
                }else{

                    getView().onResetFailed();
                }
            }
        });
    }
}
