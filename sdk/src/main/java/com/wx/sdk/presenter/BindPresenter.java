/*
 * Sends a bind code to a mobile number and binds that number through SdkApi, either to a username
 * and password or to a uid and session id. Each method returns early when no view is attached.
 * Each callback checks getView() again, since the view can detach while a request runs. On a
 * successful bind, the returned ServerData is marked as a mobile account under the bound number
 * and saved through UserDbManager before the view hears of it.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.BindContract;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.model.Message;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;

/**
 * Presenter for sending bind codes and binding a mobile number, reporting to a BindContract view.
 */
public class BindPresenter extends BasePresenter<BindContract> {

    public void sendBindCode(String mobile){

        LogUtils.d("Point","Send code start");

        if (getView() == null)
            return;

        // The code is requested with the literal "fbind" as the second argument. Success passes a
        // non-null Message to showResult. Failure runs the base handling and then stops the view's
        // countdown.
        SdkApi.sendMobileCode(mobile, "fbind", new PCallBack<Message>() {
            @Override
            public void onSuccess(Message object) {

                handleMessage(object);
            }

            public void handleMessage(Message message) {

                if (message != null && getView() != null){

                    LogUtils.d("Point","Send code success");
                    getView().showResult(message);

                }
            }

            @Override
            public void onFailure(HttpStatus data) {
                super.onFailure(data);

                if (getView() != null)
                    getView().stopCountdown();
            }
        });
    }

    /**
     * Binds mobile to the account named by userName and password. The third and fourth bindMobile
     * slots stay empty here; bindMobile below fills them with a uid and session id.
     */
    public void bindAccount(final String userName, final String password, final String mobile, String code){

        LogUtils.d("Point","Bindings start");

        if (getView() == null)
            return;

        SdkApi.bindMobile(userName,password,"","",mobile,code,new PCallBack<ServerData>() {
            @Override
            public void onSuccess(ServerData object) {
                handleServerData(object);
            }

            public void handleServerData(ServerData serverData) {

                if (serverData != null){

                    LogUtils.d("Point","Binding success");
                    // The account and mobile flag are set before saving, so the stored user info
                    // carries the bound number. Saving also happens before the view check, so it
                    // runs even if the view has detached.
                    serverData.setAccount(mobile);
                    serverData.setIsmobile(true);
                    UserDbManager.getInstance().saveAccount(serverData.getUserInfo());

                    if (getView() == null)
                        return;

                    // Example: a null infant with idcard "x" sends only the user info to
                    // showUserInfo. A non-null infant, or an empty idcard, hands the whole
                    // ServerData to showServerData.
                    if(serverData.getInfant() == null && !TextUtils.isEmpty(serverData.getIdcard())){

                        getView().showUserInfo(serverData.getUserInfo());
                    }else{

                        getView().showServerData(serverData);
                    }

                }
            }
        });
    }

    /**
     * Mobile-bind variant: the same call with the uid and session id in the third and fourth
     * slots.
     */
    public void bindMobile(final String uid, final String sessionId, final String mobile, String code){

        LogUtils.d("Point","Bindings start");

        if (getView() == null)
            return;

        SdkApi.bindMobile("","",uid,sessionId,mobile,code,new PCallBack<ServerData>() {
            @Override
            public void onSuccess(ServerData object) {
                handleServerData(object);
            }

            public void handleServerData(ServerData serverData) {

                if (serverData != null){

                    LogUtils.d("Point","Binding success");
                    serverData.setAccount(mobile);
                    serverData.setIsmobile(true);
                    UserDbManager.getInstance().saveAccount(serverData.getUserInfo());

                    // This variant reports only the uid from the response and never branches on
                    // infant or idcard.
                    if (getView() != null)
                        getView().onBindSuccess(serverData.getUid());
                }
            }
        });
    }
}
