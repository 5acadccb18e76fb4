/*
 * Lets the user pick a stored account and switch to its saved session. Accounts come from
 * UserDbManager: the constructor preselects the first, and the drop-down arrow opens an
 * AccountPopup anchored to p_pop whose callback replaces currentUser and the input text. The
 * switch button sends the chosen account, uid and session id to SessionSwitchPresenter, and
 * onSwitchFailed sends the user to a login screen. The more link opens showFirstLogin, and
 * dismissDialog also closes the popup.
 */
package com.wx.sdk.pages;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.callback.PPopCallBack;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.contract.SessionSwitchContract;
import com.wx.sdk.custom.AccountPopup;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.presenter.SessionSwitchPresenter;
import com.wx.sdk.utils.PTools;

import java.util.List;

public class SwitchAccountPage extends BasePresenterDialog implements View.OnClickListener, SessionSwitchContract {

    private EditText usernameInput;
    private Button switchButton;
    private TextView moreText;
    private ImageView dropDownView;
    private RelativeLayout popupAnchor;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected LoginView createView() {
        return getView();
    }

    protected SessionSwitchPresenter newPresenter() {
        return new SessionSwitchPresenter();
    }

    protected SessionSwitchContract getView() {
        return this;
    }

    @Override
    protected void initView() {
        dropDownView = (ImageView) dialog.findViewByName("p_switch_account_drop_down");
        switchButton = (Button) dialog.findViewByName("p_switch_account_button");
        moreText = (TextView) dialog.findViewByName("p_switch_account_more");
        usernameInput = (EditText) dialog.findViewByName("p_switch_account_username_et");
        popupAnchor = (RelativeLayout) dialog.findViewByName("p_pop");
    }

    @Override
    protected void initData() {
        dropDownView.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        moreText.setOnClickListener(this);

    }

    @Override
    protected String getDialogLayoutName() {
        return "p_switch_account";
    }

    @Override
    protected void onTitleClick() {

    }

    /**
     * Account chosen for switching; null until preselected or picked, and the switch button does
     * nothing while it is null.
     */
    private UserInfo currentUser;

    public SwitchAccountPage() {
        hideTitle();
        List<UserInfo> userList = UserDbManager.getInstance().loadAllAccounts();
        // The first account in load order is preselected, but only if usernameInput is already set
        // here; otherwise currentUser stays null until a pick from the popup.
        if (userList != null && userList.size() > 0) {
            if (usernameInput != null) {
                currentUser = userList.get(0);
                usernameInput.setText(userList.get(0).getAccount());
            }
        }
    }

    @Override
    public void onSwitchFailed() {
        if (currentUser != null) {
            // An account that PTools.checkPhoneNumber accepts goes to showFirstLogin and any other
            // goes to showLogin; with no current user it also goes to showFirstLogin.
            if (PTools.checkPhoneNumber(currentUser.getAccount())) {
                SdkController.getInstance().showFirstLogin();
            } else {
                SdkController.getInstance().showLogin();
            }
        } else {
            SdkController.getInstance().showFirstLogin();
        }
        dismissDialog();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == dropDownView.getId()) {
            List<UserInfo> users = UserDbManager.getInstance().loadAllAccounts();
            // The popup comes from the same getInstance call that dismissDialog uses to close it,
            // and its list width matches the anchor's current width.
            AccountPopup.getInstance(SdkController.getActivity())
                    .setAccounts(users)
                    .setListWidth(popupAnchor.getWidth())
                    .setCallback(new PPopCallBack() {
                        @Override
                        public void onClick(UserInfo userInfo) {
                            currentUser = userInfo;
                            usernameInput.setText(currentUser.getAccount());
                            usernameInput.setSelection(usernameInput.length());
                            // A rotation of 360 degrees looks the same as 0, resetting the arrow's
                            // orientation.
                            dropDownView.setRotation(360);
                        }
                    })
                    .show(popupAnchor);
        } else if (id == switchButton.getId()) {
            if (currentUser != null) {
                // Only the stored fields of currentUser are sent; text typed into usernameInput is
                // not read.
                String sessionId = currentUser.getSessionid();
                String oldUid = currentUser.getUid();
                String oldAccount = currentUser.getAccount();
                ((SessionSwitchPresenter) presenter).switchSession(oldAccount,oldUid,sessionId);
            }
        } else if (id == moreText.getId()) {
            dismissDialog();
            SdkController.getInstance().showFirstLogin();
        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Closing the popup with the dialog keeps it from staying open over the activity.
        AccountPopup.getInstance(SdkController.getActivity()).dismissPopup();
    }
}
