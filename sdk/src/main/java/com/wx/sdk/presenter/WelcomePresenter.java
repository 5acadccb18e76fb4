/*
 * Performs a login from account, password, uid and session id, saves the returned user and routes
 * it to the view. Failures are split by server error code into a dismiss request or a
 * login-checked call, and a transport error also requests dismissal. The request-start and
 * completion hooks are overridden with empty bodies, so the PCallBack defaults for them do not
 * run.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.WelcomeContract;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;
import okhttp3.Request;

public class WelcomePresenter extends BasePresenter<WelcomeContract> {

    public void welcome(String account, String uid, String password, String sessionId){

        LogUtils.d("Point","welcome  start");

        if(getView() == null)
            return;

        // A null or empty password becomes "", so login never receives null for it; "abc" is
        // passed as is.
        String localPassword = "";

        if(!TextUtils.isEmpty(password)){

            localPassword = password;
        }

        SdkApi.login(account, localPassword, uid, sessionId, new PCallBack<ServerData>() {
            @Override
            public void onSuccess(ServerData object) {

                handleServerData(object);
            }

            public void handleServerData(ServerData serverData) {

                if (serverData == null)
                    return;

                LogUtils.d("Point","welcome success");

                // Saving comes before the view check, so the user is stored even if the view has
                // detached.
                UserDbManager.getInstance().saveAccount(serverData.getUserInfo());
                WelcomeContract contract = getView();

                if (contract == null)
                    return;

                if(serverData.getInfant() == null && !TextUtils.isEmpty(serverData.getIdcard())){

                    contract.showUserInfo(serverData.getUserInfo());
                }else{
                    contract.showServerData(serverData);
                }
            }

            @Override
            public void onFailure(HttpStatus data) {
                super.onFailure(data);

                WelcomeContract contract = getView();

                if(contract != null ){
                    // Example: error code 3500 calls onDismissRequested, while 4000 and above call
                    // onLoginChecked.
                    if(data.getData().getErrorcode() < 4000){

                        contract.onDismissRequested();
                    }else{
                        contract.onLoginChecked();
                    }
                }
            }

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Request request, Exception e) {
                // The base error handling runs first; if a view is still attached, dismissal is
                // then requested.
                super.onError(request, e);

                WelcomeContract contract = getView();

                if (contract != null)
                    contract.onDismissRequested();
            }
        });
    }
}
