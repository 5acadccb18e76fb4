/*
 * Account-and-password login dialog that hands the trimmed account and password to LoginPresenter.
 * It fills both fields from the first saved account and offers a drop-down of all saved accounts
 * through AccountPopup. Its other links ask SdkController to show the reset-password, binding or
 * register page and then close this dialog. The title goes back to the first-login page. Closing
 * the dialog also dismisses the account popup.
 */
package com.wx.sdk.pages;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.wx.sdk.contract.LoginContract;
import com.wx.sdk.custom.AccountPopup;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.presenter.LoginPresenter;
import com.wx.sdk.utils.PTools;

import java.util.List;

public class LoginPage extends BasePresenterDialog implements View.OnClickListener, LoginContract, View.OnLongClickListener {
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginButton;
    private TextView forgotPasswordText;
    private TextView registerText;
    private TextView bindingText;
    private ImageView dropDownIcon;
    private RelativeLayout popLayout;
    private int tabIndex = 1;
    private int selectedIndex = 0;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public LoginView createView() {
        return getView();
    }

    public LoginPage() {

        // Accounts come from UserDbManager in stored order and only the first is used; the null
        // check on accountEdit skips the fill when the views have not been looked up.
        List<UserInfo> userList = UserDbManager.getInstance().loadAllAccounts();
        if (userList != null && userList.size() > 0 && accountEdit != null) {
            accountEdit.setText(userList.get(0).getAccount());
            accountEdit.setSelection(userList.get(0).getAccount().length());
            // A null or empty stored password is written as "", so the field is always set when an
            // account is filled in.
            passwordEdit.setText(TextUtils.isEmpty(userList.get(0).getPassword()) ? "" : userList
                    .get(0).getPassword());
        }

    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    public LoginContract getView() {
        return this;
    }

    @Override
    public void initView() {
        accountEdit = (EditText) dialog.findViewByName("p_login_username_et");
        passwordEdit = (EditText) dialog.findViewByName("p_login_password_et");
        loginButton = (Button) dialog.findViewByName("p_login_button");
        dropDownIcon = (ImageView) dialog.findViewByName("p_login_drop_down");
        forgotPasswordText = (TextView) dialog.findViewByName("p_login_find_password");
        registerText = (TextView) dialog.findViewByName("p_login_register_tv");
        bindingText = (TextView) dialog.findViewByName("p_login_binding_tv");
        popLayout = (RelativeLayout) dialog.findViewByName("p_pop");
    }

    @Override
    public void initData() {
        loginButton.setOnClickListener(this);
        dropDownIcon.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);

        registerText.setOnClickListener(this);
        registerText.setClickable(true);
        registerText.setFocusable(true);

        bindingText.setOnClickListener(this);

        // a changed account name invalidates the filled-in password
        accountEdit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // This runs before every edit, including setText from code. Choosing an account
                // from the popup therefore clears the password first, and the popup callback then
                // writes the stored one.
                passwordEdit.setText("");
            }

            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    protected void onTitleClick() {
        // The title leads back to the first-login page and does not close this dialog here.
        SdkController.getInstance().showFirstLogin();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == forgotPasswordText.getId()) {
            // The reset page is requested before this dialog closes; the binding and register
            // links below keep the same order.
            SdkController.getInstance().showResetPassword();
            dismissDialog();

        } else if (id == loginButton.getId()) {

            // Both values are trimmed and not validated here; the presenter decides what is
            // acceptable, and nothing is sent when it is null.
            String userName = accountEdit.getText().toString().trim();
            String passWord = passwordEdit.getText().toString().trim();
            if (presenter != null)
                ((LoginPresenter) presenter).login(userName, passWord);

        } else if (id == dropDownIcon.getId()) {

            // The list is reloaded on every tap, so accounts saved since the page opened also
            // appear. The popup is sized to popLayout's current width and anchored to it.
            List<UserInfo> userList = UserDbManager.getInstance().loadAllAccounts();
            AccountPopup.getInstance(SdkController.getActivity())
                    .setAccounts(userList)
                    .setListWidth(popLayout.getWidth())
                    .setCallback(new PPopCallBack() {
                        @Override
                        public void onClick(UserInfo user) {
                            accountEdit.setText(user.getAccount());
                            // The cursor goes to the end of the chosen account. The password is
                            // set after the account because changing the account clears it.
                            accountEdit.setSelection(accountEdit.length());
                            passwordEdit.setText(TextUtils.isEmpty(user.getPassword()) ? "" : user.getPassword());
                        }
                    }).show(popLayout);

        } else if (id == bindingText.getId()) {
            // Binding is opened with no server data and the "bindingUI" tag.
            SdkController.getInstance().showBinding((ServerData) null,
                    "bindingUI");
            dismissDialog();

        } else if (id == registerText.getId()) {
            SdkController.getInstance().showRegister();
            dismissDialog();

        }

    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // The popup from AccountPopup.getInstance is dismissed together with the dialog, so an
        // open account list is closed along with the page.
        AccountPopup.getInstance(SdkController.getActivity()).dismiss();
    }

    @Override
    public boolean onLongClick(View v) {
        PTools.showToast(SdkController.getActivity(), "版本号等待开发");
        // Returning false leaves the long press unconsumed, so normal long-press handling still
        // runs after the toast.
        return false;
    }

    @Override
    public String getDialogLayoutName() {
        return "p_account_login";
    }

}
