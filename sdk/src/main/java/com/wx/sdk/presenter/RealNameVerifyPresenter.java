/*
 * Submits a real name and ID card number for a uid and reports the server's message to the view.
 * When the response carries infant data and a user is logged in, that user's idcard is cleared and
 * the user saved again. The infant data then goes to SdkController.handleInfant.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.RealNameVerifyContract;
import com.wx.sdk.model.Message;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.network2.SdkApi;

public class RealNameVerifyPresenter extends BasePresenter<RealNameVerifyContract> {

    public void realNameVerify(final String uid,String realName,String idCard){

        RealNameVerifyContract view = getView();

        // This runs before the null check on view, so an empty uid with no view throws.
        if (TextUtils.isEmpty(uid)){

            view.showMessage("登录失败,请重新登录");
            return;
        }

        if (view == null)
            return;

        // Only the trimmed length of idCard is checked. Example: " 123456789012345 " trims to 15
        // and passes, and 18 also passes; 16 is rejected, as is an empty name.
        if(TextUtils.isEmpty(realName) || (idCard.trim().length() != 18 && idCard.trim().length() != 15 )){

            view.showMessage("真实姓名或二代身份证号码错误");
        }else{

            SdkApi.verifyIdcard(uid,realName,idCard, new PCallBack<Message>() {
                @Override
                public void onSuccess(Message object) {

                    handleMessage(object);
                }

                public void handleMessage(Message message) {

                    // The view captured at call start is used here, not a fresh getView().
                    view.onCertificationSucceed(message.msg);

                    UserInfo userInfo = SdkController.getLoginUser();

                    if(message.getInfant() != null && userInfo  != null){

                        // The idcard is cleared on the in-memory login user before saving, so the
                        // stored copy also has an empty idcard.
                        userInfo.setIdcard("");

                        UserDbManager.getInstance().saveAccount(userInfo);

                        SdkController.getInstance().handleInfant(message.getInfant());
                    }

                }

            });
        }
    }
}
