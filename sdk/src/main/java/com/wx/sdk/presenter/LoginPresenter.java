/*
 * Logs in with account and password, leaving the third and fourth login arguments empty, then
 * saves the returned user and routes the result to the view. The route depends on the response:
 * user info alone, a dialog when the remind flag is set, or the full ServerData.
 */
package com.wx.sdk.presenter;

import android.text.TextUtils;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.LoginContract;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.network2.SdkApi;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PTools;

public class LoginPresenter extends BasePresenter<LoginContract> {

    public void login(String account, String password){

        if(getView() == null)
            return;

        // Empty input is shown as a toast on the SdkController activity rather than through the
        // view, and no request is sent.
        if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){

            PTools.showToast(SdkController.getActivity(),"账号或密码不能为空");

        }else{
            LogUtils.d("Point","Login start");
            SdkApi.login(account, password, "", "",new PCallBack<ServerData>() {
                @Override
                public void onSuccess(ServerData object) {

                    handleServerData(object);
                }

                public void handleServerData(ServerData serverData) {

                    if (serverData == null)
                        return;

                    LogUtils.d("Point","Login success");
                    LoginContract contract = getView();

                    // Saving happens before the view check, so a successful login is stored even
                    // if the view has detached.
                    UserDbManager.getInstance().saveAccount(serverData.getUserInfo());

                    if (contract != null){

                        // Example: a null infant with idcard "x" goes to showUserInfo. A non-null
                        // infant falls through to isRemind, which picks the "loginUI" dialog or
                        // else showServerData.
                        if(serverData.getInfant() == null && !TextUtils.isEmpty(serverData.getIdcard())){

                            contract.showUserInfo(serverData.getUserInfo());
                        }else{

                            if(serverData.isRemind()){

                                contract.showServerDialog(serverData,"loginUI");
                            }else{
                                contract.showServerData(serverData);
                            }
                        }
                    }
                }
            });
        }
    }
}
