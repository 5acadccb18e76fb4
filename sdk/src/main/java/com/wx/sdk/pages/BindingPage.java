/*
 * Dialog that binds an account, given by username and password, to a mobile number checked by an
 * SMS code. The constructor fills the username from the first stored account, and the dropdown
 * lets the user pick another stored account. Both paths lock the username and password fields for
 * accounts whose istemp is "3". Sending a code starts a 60 second countdown on the send label
 * while BindPresenter requests the code, and submitting passes all four fields to
 * BindPresenter.bindAccount. Results come back through showResult and stopCountdown, and
 * dismissDialog stops and drops the timer and closes the account popup.
 */
package com.wx.sdk.pages;

import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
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
import com.wx.sdk.contract.BindContract;
import com.wx.sdk.custom.AccountPopup;
import com.wx.sdk.presenter.BindPresenter;
import com.wx.sdk.model.Message;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.PTools;

import java.util.List;

public class BindingPage extends BasePresenterDialog implements View.OnClickListener, BindContract {

    private EditText mobileEdit, passwordEdit,codeEdit,usernameEdit;
    private TextView sendCodeView;
    private Button submitButton;
    private ImageView eyeView,dropDownView;
    //验证码定时器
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
    private RelativeLayout accountLayout,popLayout;

    /**
     * Decides what onTitleClick does and whether the constructor locks the username; the values
     * compared are "switchUI", "loginUI", "mobileUI", "bindingUI" and "payUI".
     */
    private String pageMode;
    private ServerData serverData;

    /**
     * Account picked at construction or from the dropdown; its istemp value decides whether the
     * stored password is filled in.
     */
    private UserInfo currentUser;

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
        eyeView = (ImageView) dialog.findViewByName("p_binding_eye");
        passwordEdit = (EditText) dialog.findViewByName("p_binding_pwd_et");

        sendCodeView = (TextView) dialog.findViewByName("p_binding_again");
        codeEdit =(EditText) dialog.findViewByName("p_binding_code_et");
        submitButton = (Button) dialog.findViewByName("p_binding_button");

        dropDownView = (ImageView) dialog.findViewByName("p_binding_drop_down");

        usernameEdit = (EditText) dialog.findViewByName("p_binding_username_et");

        accountLayout=(RelativeLayout) dialog.findViewByName("p_binding_rl");
        popLayout = (RelativeLayout) dialog.findViewByName("p_pop");
    }

    @Override
    public void initData() {
        eyeView.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        dropDownView.setOnClickListener(this);

    }

    @Override
    public String getDialogLayoutName() {
        return "p_binding_mobile";
    }

    @Override
    protected void onTitleClick() {
        // The title action depends on the mode. Switch, login and mobile modes show the tourist
        // tip with the server data, binding mode goes back to login, and any other mode, such as
        // payUI, does nothing.
        if ("switchUI".equals(pageMode) || "loginUI".equals(pageMode) || "mobileUI".equals(pageMode)) {
            SdkController.getInstance().showTouristTip(serverData,pageMode);
        }else if("bindingUI".equals(pageMode)){
            SdkController.getInstance().showLogin();
        }
    }

    public BindingPage(ServerData data,String pageMode){
        this.serverData = data;
        this.pageMode = pageMode;
        List<UserInfo> userInfoList = UserDbManager.getInstance().loadAllAccounts();
        // Runs only when stored accounts exist and usernameEdit has already been found; otherwise
        // the fields are left as the layout sets them.
        if (userInfoList != null && userInfoList.size() >0 && usernameEdit != null) {
            // Only the first account returned by loadAllAccounts is used.
            currentUser = userInfoList.get(0);
            // For istemp "3" the stored password is filled in and both fields are disabled, so the
            // stored credentials are what gets submitted.
            if ("3".equals(currentUser.getIstemp())) {
                eyeView.setVisibility(View.INVISIBLE);//密码隐藏眼睛不显示也不用设置密码可见
                passwordEdit.setText(currentUser.getPassword());
                passwordEdit.setEnabled(false);
                usernameEdit.setEnabled(false);
            }
            // In these modes the user can't switch account: the dropdown is hidden and the
            // username is locked, whatever the account type.
            if("payUI".equals(pageMode) || "switchUI".equals(pageMode) || "loginUI".equals(pageMode)|| "mobileUI".equals(pageMode)){
                dropDownView.setVisibility(View.INVISIBLE);
                usernameEdit.setEnabled(false);//不可输入
            }
            usernameEdit.setText(currentUser.getAccount());
        }

    }

    @Override
    public void showResult(Message msgInfo) {
        // Always shows the message as a toast; a non-empty bind text is also shown in an OK dialog
        // with no callback.
        PTools.showToast(SdkController.getActivity(), msgInfo.msg);
        if (!TextUtils.isEmpty(msgInfo.bind)) {
            PAlertManager.showMessageOK(SdkController.getActivity(), msgInfo.bind, null);
        }
    }

    @Override
    public void stopCountdown() {
        // cancel alone does not call onFinish, so onFinish is called directly to enable the send
        // label again and reset its text. The null check covers calls after dismissDialog has
        // cleared the timer.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.onFinish();
        }
    }

    @Override
    public void onBindSuccess(String uid) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Submitting needs all four fields non-empty after trimming; otherwise the presenter is
        // not called.
        if (id == submitButton.getId()) {
            String mobile = mobileEdit.getText().toString().trim();
            String username = usernameEdit.getText().toString().trim();
            String passW = passwordEdit.getText().toString().trim();
            String code =  codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(username) || TextUtils.isEmpty(passW)) {
                PTools.showToast(SdkController.getActivity(), "账号,密码,手机号,验证码不能为空");
            }else {
                ((BindPresenter) presenter).bindAccount(username,passW,mobile,code);
            }
        }else if (id == eyeView.getId()){
            // Only the exact hidden-password input type counts as hidden; any other type goes to
            // the else branch and becomes hidden.
            if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)==passwordEdit.getInputType()) {//密码已隐藏 设置显示
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                eyeView.setBackgroundResource(PTools.getResId(SdkController.getActivity(), "drawable", "p_eye_on"));
            } else {//密码已显示 设置隐藏
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeView.setBackgroundResource(PTools.getResId(SdkController.getActivity(), "drawable", "p_eye_off"));
            }
            // Puts the cursor back at the end of the text after the input type changes.
            passwordEdit.setSelection(passwordEdit.length());
        }else if (id == sendCodeView.getId()){
            String mobile = mobileEdit.getText().toString().trim();
            // Once dismissDialog has set codeTimer to null, this branch always shows the
            // phone-number toast, even for a valid number. The timer starts and the label is
            // disabled before the request is sent, so the label takes no more taps until onFinish
            // or stopCountdown enables it again.
            if (codeTimer != null && PTools.checkPhoneNumber(mobile)) {
                codeTimer.start();
                sendCodeView.setEnabled(false);
                ((BindPresenter) presenter).sendBindCode(mobile);
            } else {
                PTools.showToast(SdkController.getActivity(), "请输入正确的手机号");
            }
        }else if(id==dropDownView.getId()){
            // Reloads the stored accounts on each tap, so the popup lists the current set; the
            // popup is sized to popLayout's width and shown on it.
            List<UserInfo> userInfoList = UserDbManager.getInstance().loadAllAccounts();
            AccountPopup.getInstance(SdkController.getActivity()).setAccounts(userInfoList).
                    setListWidth(popLayout.getWidth()).
                    setCallback(new PPopCallBack() {
                        @Override
                        public void onClick(UserInfo userInfo) {
                            currentUser = userInfo;
                            // Unlike the constructor, a choice other than "3" clears the password
                            // and unlocks both fields and the eye, undoing any lock left by an
                            // earlier "3" choice.
                            if ("3".equals(currentUser.getIstemp())) {
                                eyeView.setVisibility(View.INVISIBLE);//密码隐藏眼睛不显示也不用设置密码可见
                                passwordEdit.setText(currentUser.getPassword());
                                passwordEdit.setEnabled(false);
                                usernameEdit.setEnabled(false);
                            } else {
                                eyeView.setVisibility(View.VISIBLE);
                                passwordEdit.setText(null);
                                passwordEdit.setEnabled(true);
                                usernameEdit.setEnabled(true);
                            }

                            // A 360 degree rotation draws the arrow the same as 0 degrees.
                            dropDownView.setRotation(360);
                            usernameEdit.setText(userInfo.getAccount());
                            usernameEdit.setSelection(usernameEdit.length());
                        }
                    }).show(popLayout);
        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // Cancels the timer and resets the label as stopCountdown does, then drops the timer so
        // later send taps and stopCountdown no longer start or stop it.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer.onFinish();
            codeTimer = null;
        }
        // Also closes the shared account popup in case it is still open when the page closes.
        AccountPopup.getInstance(SdkController.getActivity()).dismissPopup();

    }
}
