/*
 * Registers an account with a password and fetches guest credentials, reporting both to an
 * AccountContract view. register validates locally before any request: emptiness first, then
 * account length, then password length. A successful registration saves the user. When idcard is
 * empty it shows the ServerData and asks SdkController to show a screenshot with the account and
 * password; otherwise only the user info is shown.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.AccountContract;
import com.wx.sdk.model.GuestStatus;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PTools;

public class RegisterPresenter extends BasePresenter<AccountContract> {

    public void register(String account,String password){

        if(getView() == null)
            return;

        // Empty fields go to the view's showError, while the length checks below use toasts on the
        // SdkController activity.
        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){

            getView().showError("账号或密码不能为空");

        }else if(account.length()<5 || account.length()>60){

            // Both bounds are inclusive. An account of 5 or 60 characters passes while 4 or 61
            // fails; a password passes at 6 through 30 characters.
            PTools.showToast(SdkController.getActivity(),"账号长度不能小于5位,大于60位");
        }else if(password.length()<6 || password.length()>30){

            PTools.showToast(SdkController.getActivity(),"密码长度不能小于6位,大于30位");
        }else{

            LogUtils.d("Point","Registration begins");

            SdkApi.register(account,password,new PCallBack<ServerData>() {
                @Override
                public void onSuccess(ServerData object) {

                    handleServerData(object);
                }

                public void handleServerData(ServerData serverData) {

                    if (serverData == null)
                        return;

                    LogUtils.d("Point","Registration success");
                    // The user is saved before the view check, so it is stored even if the view
                    // has detached.
                    UserDbManager.getInstance().saveAccount(serverData.getUserInfo());

                    AccountContract contract = getView();
                    if (contract != null){

                        if(TextUtils.isEmpty(serverData.getIdcard())){
                            contract.showServerData(serverData);

                            // The password comes from register's parameter, while the account
                            // comes from the response rather than the typed value.
                            SdkController.getInstance().showScreenshot(serverData.getAccount(),password,false);

                        }else{

                            contract.showUserInfo(serverData.getUserInfo());
                        }
                    }
                }

                @Override
                public void onFailure(HttpStatus data) {
                    super.onFailure(data);

                    AccountContract contract = getView();
                    if (contract != null){

                        // Request failures go to the same showError method that handles empty
                        // input.
                        contract.showError("");
                    }
                }
            });
        }
    }

    /**
     * Fetches a guest account and only displays its account and password. Nothing is saved here.
     */
    public void guestLogin(){

        if(getView() == null)
            return;

        SdkApi.getGuestAccount(new PCallBack<GuestStatus>() {
            @Override
            public void onSuccess(GuestStatus object) {

                handleGuestStatus(object);
            }

            public void handleGuestStatus(GuestStatus status) {

                if (status == null || getView() == null)
                    return;

                getView().showAccountInfo(status.getAccount(),status.getPassword());
            }
        });
    }
}
