/*
 * Shows a tip with a button that leads to account binding and a link to continue. The ServerData
 * and return-page key passed to the constructor drive every action: the button dismisses and opens
 * showBinding with both, continue passes the data to showServerData, and the title click dismisses
 * and reopens the screen named by the key. Clicks on the tip text do nothing.
 */
package com.wx.sdk.pages;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.TouristTipContract;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.presenter.TouristTipPresenter;

public class TouristTipPage extends BasePresenterDialog implements View.OnClickListener, TouristTipContract {
    private TextView tipText, continueText;
    private Button tipButton;
    private String returnPage;
    private ServerData serverData;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected LoginView createView() {
        return getView();
    }

    protected TouristTipPresenter newPresenter() {
        return new TouristTipPresenter();
    }

    protected TouristTipContract getView() {
        return this;
    }

    @Override
    protected void initView() {
        tipText = (TextView) dialog.findViewByName("p_tip_tv");
        tipButton = (Button) dialog.findViewByName("p_tips_button");
        continueText = (TextView) dialog.findViewByName("p_tips_continue");
    }

    @Override
    protected void initData() {
        tipText.setOnClickListener(this);
        tipButton.setOnClickListener(this);
        continueText.setOnClickListener(this);
    }
    @Override
    protected String getDialogLayoutName() {
        return "p_tourist_tip";
    }

    @Override
    protected void onTitleClick() {
        dismissDialog();
        // "loginUI", "switchUI" and "mobileUI" lead to showLogin, showSwitchAccount and
        // showFirstLogin; any other value, null included, only dismisses, and comparing from the
        // literal avoids a NullPointerException.
        if ("loginUI".equals(returnPage)) {
            SdkController.getInstance().showLogin();
        } else if ("switchUI".equals(returnPage)) {
            SdkController.getInstance().showSwitchAccount();
        } else if ("mobileUI".equals(returnPage)) {
            SdkController.getInstance().showFirstLogin();
        }
    }

    public TouristTipPage(ServerData data,String page) {
        this.serverData = data;
        // Both values are only stored here and are read later in onClick and onTitleClick.
        this. returnPage= page;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == tipText.getId()){
            // 点击提示文字不做处理
        }else if (id == tipButton.getId()){
            dismissDialog();
            SdkController.getInstance().showBinding(serverData,returnPage);
        }else if (id == continueText.getId()){
            // With null server data the continue click is ignored.
            if (serverData != null) {
                showServerData(serverData);
            }
        }
    }
}
