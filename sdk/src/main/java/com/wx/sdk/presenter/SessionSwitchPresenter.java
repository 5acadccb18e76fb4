/*
 * Logs in again with an account, an empty password and an existing uid and session id. It then
 * saves the returned user and routes it to the view, with the reminder dialog tagged "switchUI".
 * No view check happens before the request, only in the callbacks.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.SessionSwitchContract;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;

/**
 * Presenter that logs in again to switch session, with uid and session id in the third and fourth
 * slots.
 */
public class SessionSwitchPresenter extends BasePresenter<SessionSwitchContract> {

    public void switchSession(String account, String uid, String sessionId){

       LogUtils.d("Point","session start");

        SdkApi.login(account, "", uid, sessionId, new PCallBack<ServerData>() {
            @Override
            public void onSuccess(ServerData object) {

                handleServerData(object);
            }

            public void handleServerData(ServerData serverData) {
                SessionSwitchContract contract = getView();
                if (serverData == null || contract == null)
                    return;

                UserDbManager.getInstance().saveAccount(serverData.getUserInfo());
                // A null infant with a non-empty idcard shows only the user info. Otherwise a set
                // remind flag picks the dialog, and anything else shows the full ServerData.
                if (serverData.getInfant() == null && !TextUtils.isEmpty(serverData.getIdcard())){

                    contract.showUserInfo(serverData.getUserInfo());
                }else{

                    if(serverData.isRemind()){

                        contract.showServerDialog(serverData,"switchUI");

                    }else{
                        contract.showServerData(serverData);
                    }

                }
            }

            @Override
            public void onFailure(HttpStatus data) {
                super.onFailure(data);

                // Only error codes below 4000 reach the view. Example: 3999 calls onSwitchFailed,
                // while 4000 or more leaves the view untouched after the base handling.
                if(getView() != null && data.getData().getErrorcode() < 4000){
                    getView().onSwitchFailed();
                }
            }
        });
    }
}
