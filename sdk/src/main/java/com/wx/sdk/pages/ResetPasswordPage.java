/*
 * Single-field dialog that sends the trimmed account name to CheckAccountPresenter when submit is
 * tapped. A failed check comes back as a toast through showMessage, and the title returns to the
 * login page.
 */
package com.wx.sdk.pages;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.CheckAccountContract;
import com.wx.sdk.presenter.CheckAccountPresenter;
import com.wx.sdk.utils.PTools;

/**
 * Password reset dialog. The account is checked by the presenter, and on success its bound
 * phone and account go on to the controller.
 */
public class ResetPasswordPage extends BasePresenterDialog implements View.OnClickListener, CheckAccountContract {
    private EditText accountEdit;
    private Button submitButton;
    /**
     * Holds the last submitted account; onAccountChecked uses the account returned by the
     * presenter, not this field.
     */
    private String account;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public LoginView createView() {
        return getView();
    }

    public CheckAccountPresenter newPresenter() {
        return new CheckAccountPresenter();
    }

    public CheckAccountContract getView() {
        return this;
    }

    @Override
    public void initView() {
        accountEdit = (EditText) dialog.findViewByName("p_reset_account_et");
        submitButton = (Button) dialog.findViewByName("p_reset_button");
    }

    @Override
    public void initData() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getDialogLayoutName() {
        return "p_reset_password";
    }

    @Override
    protected void onTitleClick() {
        SdkController.getInstance().showLogin();
    }

    @Override
    public void onAccountChecked(String mobile, String account, String msg) {
        // The presenter's message is shown before the dialog closes and the hand-off happens.
        PTools.showToast(SdkController.getActivity(), msg);
        // The dialog closes before the controller is given the phone and account.
        dismissDialog();
        SdkController.getInstance().onPasswordReset(mobile,
                account);
    }

    @Override
    public void showMessage(String msg) {
        PTools.showToast(SdkController.getActivity(), msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == submitButton.getId()) {
            // Trimming turns an entry of only spaces into "", which is still sent; judging it is
            // left to the presenter.
            account = accountEdit.getText().toString().trim();
            ((CheckAccountPresenter) presenter).checkAccount(account);
        }


    }


}
