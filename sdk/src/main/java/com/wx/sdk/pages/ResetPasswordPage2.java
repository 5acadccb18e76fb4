/*
 * Second step of a password reset: shows the masked phone number, runs a 60-second resend
 * countdown, and collects a new password and a verification code. The constructor starts the
 * countdown and fills in the phone text. onClick validates the inputs before asking
 * ResetPasswordPresenter to reset, toggles password visibility, or restarts the countdown and
 * requests a new code. The presenter reports back through showToast, stopCountDown, onResetSuccess
 * and onResetFailed, and success returns to the login screen.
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
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.ResetPasswordContract;
import com.wx.sdk.presenter.ResetPasswordPresenter;
import com.wx.sdk.utils.PTools;

public class ResetPasswordPage2 extends BasePresenterDialog implements View.OnClickListener, ResetPasswordContract {
    private TextView mobileText,resendText;
    private EditText passwordInput, codeInput;
    private Button submitButton;
    private ImageView eyeIcon;
    /**
     * Counts 60 s in 1 s ticks; the same instance is reused for every resend until dismissDialog
     * sets it to null, after which the null checks turn start and stop into no-ops.
     */
    private CountDownTimer countDownTimer=new CountDownTimer(60*1000,1000) {
        @Override
        public void onTick(long l) {
            // l is the remaining time in milliseconds, so integer division shows whole seconds:
            // 42500 ms shows 42.
            resendText.setText(Html.fromHtml("<font color=\"#DADADA\">重新发送   </font><font color=\"#549C36\">\n"+l/1000+"</font>"));
        }

        @Override
        public void onFinish() {
            // Re-enables the resend label so another code can be requested.
            resendText.setEnabled(true);
            resendText.setText(Html.fromHtml("<font color=\"#549C36\">获取验证码</font>"));
        }
    };
    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public LoginView createView() {
        return getView();
    }

    public ResetPasswordPresenter newPresenter() {
        return new ResetPasswordPresenter();
    }

    public ResetPasswordContract getView() {
        return this;
    }

    @Override
    public void initView() {
        mobileText = (TextView) dialog.findViewByName("p_reset_mobile_number");
        eyeIcon = (ImageView) dialog.findViewByName("p_reset_eye");
        passwordInput = (EditText) dialog.findViewByName("p_reset_pwd_et");
        resendText = (TextView) dialog.findViewByName("p_reset_again");
        codeInput = (EditText) dialog.findViewByName("p_reset_code_et");
        submitButton = (Button) dialog.findViewByName("p_reset_button");
    }

    @Override
    public void initData() {

        eyeIcon.setOnClickListener(this);
        resendText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public String getDialogLayoutName() {
        return "p_reset_password_check";
    }

    @Override
    protected void onTitleClick() {
		// Clicking the title goes back through the controller's showResetPassword.
		SdkController.getInstance().showResetPassword();
    }

    @Override
    public void showToast(String msg) {
        PTools.showToast(SdkController.getActivity(), msg);
    }

    @Override
    public void stopCountDown() {
        if (countDownTimer!=null) {
            // cancel alone does not call onFinish, so it is called directly to restore the label
            // and re-enable resend at once.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public void onResetSuccess(String msg) {
        PTools.showToast(SdkController.getActivity(),msg);
        dismissDialog();
        SdkController.getInstance().showLogin();
    }

    @Override
    public void onResetFailed() {
    }

    /**
     * Kept for the resetPassword and sendResetCode calls in onClick.
     */
    private String phone,account;
    public ResetPasswordPage2(String phone,String account) {
        this.phone = phone;
        this.account = account;
        if (countDownTimer!=null) {
            // The countdown starts as soon as the page is built, and resend stays disabled until
            // it ends; this and the mobileText call below need the views set by this point.
            countDownTimer.start();
            resendText.setEnabled(false);
        }
        // Keeps the first three and last four characters: "13812345678" becomes "138****5678"; a
        // phone shorter than four characters makes substring throw.
        String num = phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        this.mobileText.setText("您的密保手机是" +num+",请查收");
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == submitButton.getId()) {
            String pwd = passwordInput.getText().toString().trim();
            String code = codeInput.getText().toString().trim();
            // Trimmed length must be 6 to 30 inclusive: "12345" is rejected and "123456" passes.
            if (pwd.length()<6||pwd.length()>30) {
                PTools.showToast(SdkController.getActivity(),"密码长度不能小于6位,大于30位");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                PTools.showToast(SdkController.getActivity(),"验证码不能为空");
                return;
           }
            ((ResetPasswordPresenter)presenter).resetPassword(account, phone, pwd,code);
        } else if (id == eyeIcon.getId()) {
            // Only the exact text-plus-password type counts as hidden; any other type takes the
            // else branch and is switched back to hidden.
            if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) == passwordInput.getInputType()) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
                eyeIcon.setBackgroundResource(PTools.getResId(SdkController.getActivity(), "drawable", "p_eye_on"));
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeIcon.setBackgroundResource(PTools.getResId(SdkController.getActivity(), "drawable", "p_eye_off"));
            }
            // Changing the input type moves the cursor, so it is put back at the end of the text.
            passwordInput.setSelection(passwordInput.length());
        }else if (id == resendText.getId()) {
            if (countDownTimer!=null) {
                // Calling start on a running timer restarts it from 60 s; once dismissDialog has
                // nulled the timer, a click neither restarts it nor requests a code.
                countDownTimer.start();
                resendText.setEnabled(false);
                ((ResetPasswordPresenter)presenter).sendResetCode(phone);
            }

        }
    }
    @Override
    public void dismissDialog() {
        super.dismissDialog();
        // The timer is stopped and reset after the dialog closes, then dropped so no later tick
        // touches its views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

}
