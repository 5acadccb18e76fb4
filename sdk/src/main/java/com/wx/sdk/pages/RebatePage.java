/*
 * Dialog that binds a mobile number, checked by an SMS code, to an account that is already known,
 * using its uid and session id rather than a username and password. The constructor shows a masked
 * form of the account, and sending a code starts a 60 second countdown on the send label. Results
 * come back from BindPresenter through showResult, stopCountdown and onBindSuccess. The outcome is
 * reported to the PBindCallListener given through setBindCallListener: success after a bind,
 * failure when the title is tapped.
 */
package com.wx.sdk.pages;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.callback.PBindCallListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.BindContract;
import com.wx.sdk.presenter.BindPresenter;
import com.wx.sdk.model.Message;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.PTools;

public class RebatePage extends BasePresenterDialog implements View.OnClickListener, BindContract {

    private EditText mobileEdit;
    private TextView sendCodeView;
    private TextView accountHintView;
    private EditText codeEdit;
    private Button submitButton;

    /**
     * May be null; each use checks it, so without a listener results are only shown on screen.
     */
    private PBindCallListener bindCallListener;

    /**
     * Counts down 60 seconds in one second steps. onTick shows the whole seconds left, and
     * onFinish enables the label again and puts back its first text.
     */
    private CountDownTimer codeTimer  = new CountDownTimer(60000, 1000){

        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeView.setText(Html.fromHtml("<font color=\"#DADADA\">重新发送</font><font color=\"#549C36\">\n" + millisUntilFinished / 1000 + "</font>"));
        }

        @Override
        public void onFinish() {
            sendCodeView.setEnabled(true);
            sendCodeView.setText(Html.fromHtml("<font color=\"#549C36\">获取验证码</font>"));
        }
    };
    private UserInfo userInfo;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public LoginView createView() {
        return getViewContract();
    }

    public BindPresenter newPresenter() {
        return new BindPresenter();
    }

    public BindContract getViewContract() {
        return this;
    }

    @Override
    public void initView() {
        mobileEdit = (EditText) dialog.findViewByName("p_binding_mobile_number");
        sendCodeView = (TextView) dialog.findViewByName("p_binding_again");
        codeEdit =(EditText) dialog.findViewByName("p_binding_code_et");
        submitButton = (Button) dialog.findViewByName("p_binding_button");
        accountHintView = (TextView) dialog.findViewByName("p_binding_username");
    }

    @Override
    public void initData() {
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getDialogLayoutName() {
        return "p_binding_rebate";
    }

    @Override
    protected void onTitleClick() {
            // Reports a cancel to the listener; this method does not dismiss the dialog itself.
            if (bindCallListener != null) {
                bindCallListener.onBindFailure("用户取消");
            }
    }

    public RebatePage(UserInfo userInfo){
        this.userInfo = userInfo;
        // Runs only when accountHintView has already been found.
        if (accountHintView != null) {
            String account = "";
            try {
                // A mail address keeps the part before "@". Other accounts of 11 or more
                // characters keep the first 3 and last 4, so "13812345678" becomes "138****5678".
                // Shorter ones leave the hint empty.
                if (PTools.checkMailBox(userInfo.getAccount())) {
                    account = userInfo.getAccount().split("@")[0];
                }else{
                    if (userInfo.getAccount().length() >= 11) {
                        account = userInfo.getAccount().substring(0, 3) + "****" + userInfo.getAccount().substring(userInfo.getAccount().length() - 4);
                    }
                }
            } catch (Exception e) {
                // If masking throws, the full account is shown unmasked.
                account = userInfo.getAccount();
                if (e != null) {
                    e.printStackTrace();
                }
            }
            accountHintView.setText(account);
        }
    }
    @Override
    public void showResult(Message msgInfo) {
        PTools.showToast(SdkController.getActivity(), msgInfo.msg);
        if (!TextUtils.isEmpty(msgInfo.bind)) {
            PAlertManager.showMessageOK(SdkController.getActivity(), msgInfo.bind, null);
        }
    }

    @Override
    public void stopCountdown() {
        // cancel does not call onFinish, so onFinish is called directly to enable the send label
        // again and reset its text. The null check covers calls after dismissDialog.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.onFinish();
        }
    }

    @Override
    public void onBindSuccess(String uid) {
        // The listener hears of success before the dialog closes.
        if (bindCallListener != null) {
            bindCallListener.onBindSucceed(uid);
        }
        dismissDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == submitButton.getId()) {
            String mobile = mobileEdit.getText().toString().trim();
            String code =  codeEdit.getText().toString().trim();
            // A null userInfo is turned away with the same toast as a blank phone number or code.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(mobile) || userInfo ==null) {
                PTools.showToast(SdkController.getActivity(), "手机号,验证码不能为空");
            }else {
                ((BindPresenter) presenter).bindMobile(userInfo.getUid(),userInfo.getSessionid(),mobile,code);
            }
        }else if (id == sendCodeView.getId()){
            String mobile = mobileEdit.getText().toString().trim();
            // After dismissDialog clears the timer, this shows the phone-number toast even for a
            // valid number. The label stays disabled until the countdown ends or stopCountdown
            // runs, which blocks repeated sends.
            if (codeTimer != null && PTools.checkPhoneNumber(mobile)) {
                codeTimer.start();
                sendCodeView.setEnabled(false);
                ((BindPresenter) presenter).sendBindCode(mobile);
            } else {
                PTools.showToast(SdkController.getActivity(), "请输入正确的手机号");
            }
        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Stops the timer and resets the label, then drops the timer so later send taps and
        // stopCountdown skip it.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.onFinish();
            codeTimer = null;
        }
    }

    /**
     * Needs to be set before the dialog is used, so bind results and cancels reach the caller.
     */
    public void setBindCallListener(PBindCallListener bindCallListener) {
        this.bindCallListener = bindCallListener;
    }
}
