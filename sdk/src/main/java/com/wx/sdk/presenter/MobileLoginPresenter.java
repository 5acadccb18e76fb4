/*
 * Drives phone-number login: sending a login code, logging in with number and code, and a
 * default-account login that takes no input. Both login paths save the returned user through
 * UserDbManager and then route it to the view, but they branch differently. mobileLogin looks only
 * at idcard, while defaultLogin also checks infant and the remind flag. Callbacks reread getView()
 * because the view can detach while a request runs.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.MobileLoginContract;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.Message;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;

public class MobileLoginPresenter extends BasePresenter<MobileLoginContract> {

    public void sendLoginCode(String mobile) {

        LogUtils.d("Point","Send code start");

        if (getView() == null)
            return;

        // The code is requested with the literal "login" as the second argument, and the server's
        // message text is shown on success.
        SdkApi.sendMobileCode(mobile, "login", new PCallBack<Message>() {
            @Override
            public void onSuccess(Message object) {
                handleMessage(object);
            }

            public void handleMessage(Message message) {

                if (message != null && getView() != null)
                    getView().showMessage(message.msg);
            }

            @Override
            public void onFailure(HttpStatus data) {
                super.onFailure(data);

                // The view's countdown is reset only after the base failure handling has run.
                if (getView() != null)
                    getView().resetCountdown();
            }
        });
    }

    public void mobileLogin(final String account, String code) {

        LogUtils.d("Point","Mobile login start");

        if (getView() == null)
            return;

        SdkApi.phoneLogin(account, code, new PCallBack<ServerData>() {
            @Override
            public void onSuccess(ServerData object) {
                handleServerData(object);
            }

            public void handleServerData(ServerData serverData) {

                // The view is checked first here, so with no view attached nothing is saved and no
                // failure is reported.
                MobileLoginContract contract = getView();

                if (contract == null)
                    return;

                // A null ServerData counts as a failed login and is reported through
                // onLoginFailed; the other callbacks in this class simply return on null.
                if (serverData == null) {
                    contract.onLoginFailed();
                }else{

                    serverData.setIsmobile(true);
                    serverData.setAccount(account);
                    UserDbManager.getInstance().saveAccount(serverData.getUserInfo());

                    // An empty idcard shows the full ServerData and a non-empty one shows only the
                    // user info. There is no infant or remind check on this path.
                    if (TextUtils.isEmpty(serverData.getIdcard())){

                        LogUtils.d("Point","Mobile login success");
                        contract.showServerData(serverData);
                    }else{
                        contract.showUserInfo(serverData.getUserInfo());
                    }
                }
            }
        });
    }

    /**
     * No view check runs before the request; the callback checks for the view instead.
     */
    public void defaultLogin(){

        LogUtils.d("Point","Default login start");

        SdkApi.getDefaultAccount(new PCallBack<ServerData>() {
            @Override
            public void onSuccess(ServerData object) {
                handleServerData(object);
            }

            public void handleServerData(ServerData serverData) {

                MobileLoginContract contract = getView();

                if (serverData == null || contract == null)
                    return;

                UserDbManager.getInstance().saveAccount(serverData.getUserInfo());

                if (serverData.getInfant() == null && !TextUtils.isEmpty(serverData.getIdcard())) {
                    contract.showUserInfo(serverData.getUserInfo());
                }else{

                    // A set remind flag opens the dialog tagged "mobileUI"; otherwise the full
                    // ServerData is shown.
                    if (serverData.isRemind()){

                        LogUtils.d("Point","Default login success");
                        contract.showServerDialog(serverData,"mobileUI");
                    }else{
                        contract.showServerData(serverData);
                    }
                }
            }
        });
    }
}
