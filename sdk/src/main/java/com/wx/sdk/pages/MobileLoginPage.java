/*
 * Phone-number login dialog. The user enters a mobile number, asks MobileLoginPresenter for a
 * code, then logs in with the number and code; a guest login and a switch to account login are
 * also offered. Asking for a code starts a sixty-second CountDownTimer that disables the resend
 * text and shows the seconds left. resetCountdown or dismissDialog stop the timer and restore the
 * text. Saved accounts flagged as mobile, read from UserDbManager, fill the number field and the
 * drop-down list. The title is hidden when no account is saved, and otherwise leads to the
 * switch-account page.
 */
package com.wx.sdk.pages;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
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
import com.wx.sdk.contract.MobileLoginContract;
import com.wx.sdk.custom.AccountPopup;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.presenter.MobileLoginPresenter;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PTools;

import java.util.ArrayList;
import java.util.List;

public class MobileLoginPage extends BasePresenterDialog implements View.OnClickListener, MobileLoginContract {
    private EditText mobileEdit;
    private Button registerButton;
    private TextView getCodeText;
    private EditText codeEdit;
    private ImageView dropDownIcon;
    private TextView touristText, accountText;
    private RelativeLayout popLayout;
    /**
     * Runs for 60000 ms and ticks every 1000 ms. Each tick shows the whole seconds left, e.g.
     * 59500 ms left shows 59 because the division truncates. onFinish enables the text again and
     * restores its label.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            getCodeText.setText(Html
                    .fromHtml("<font color=\"#DADADA\">重新发送</font><font color=\"#549C36\">\n"
                            + millisUntilFinished / 1000 + "</font>"));

        }

        @Override
        public void onFinish() {
            getCodeText.setEnabled(true);
            getCodeText.setText(Html
                    .fromHtml("<font color=\"#549C36\">获取验证码</font>"));
        }
    };

    public MobileLoginPage() {
        List<UserInfo> list = UserDbManager.getInstance().loadAllAccounts();
        // With no saved accounts of any kind the title is hidden, which removes the link to the
        // switch-account page.
        if (list == null || list.size() <= 0) {
            hideTitle();
        }

        // Only accounts flagged as mobile are kept, in stored order; the first one fills the
        // number field with the cursor at its end.
        List<UserInfo> mobilelist = new ArrayList<UserInfo>();

        if (list != null && list.size() > 0) {
            for (UserInfo userInfo : list) {
                if (userInfo.isIsmobile()) {
                    mobilelist.add(userInfo);
                }
            }
        }

        if (mobilelist.size() > 0) {
            mobileEdit.setText(mobilelist.get(0).getAccount());
            mobileEdit.setSelection(mobilelist.get(0).getAccount().length());
        } else {
            // Without any mobile account the drop-down icon is hidden; its click would open no
            // popup in that case anyway.
            if (dropDownIcon != null) {
                dropDownIcon.setVisibility(View.GONE);
            }
        }
        // When SdkController reports a guest session, the guest-login link is hidden.
        if (SdkController.isGuest()) {
            LogUtils.d("Point", "tourist gone");
            touristText.setVisibility(View.GONE);

        }
    }

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public LoginView createView() {
        return getView();
    }

    public MobileLoginPresenter newPresenter() {
        return new MobileLoginPresenter();
    }

    public MobileLoginContract getView() {
        return this;
    }

    @Override
    public void initView() {
        mobileEdit = (EditText) dialog.findViewByName("p_register_mobile_et");
        getCodeText = (TextView) dialog.findViewByName("p_register_mobile_again");
        codeEdit = (EditText) dialog.findViewByName("p_register_mobile_code_et");
        registerButton = (Button) dialog.findViewByName("p_register_mobile_button");
        touristText = (TextView) dialog.findViewByName("p_register_mobile_tourist");
        accountText = (TextView) dialog.findViewById(PTools.getResId(SdkController.getActivity(), "id",
                "p_register_mobile_account"));
        popLayout = (RelativeLayout) dialog.findViewByName("p_pop");
        dropDownIcon = (ImageView) dialog.findViewByName("p_login_drop_down");

    }

    @Override
    public void initData() {
        getCodeText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        touristText.setOnClickListener(this);
        accountText.setOnClickListener(this);
        accountText.setClickable(true);
        accountText.setFocusable(true);
        dropDownIcon.setOnClickListener(this);
    }

    @Override
    public String getDialogLayoutName() {
        return "p_register_phone";
    }

    @Override
    protected void onTitleClick() {
        SdkController.getInstance().showSwitchAccount();
    }

    @Override
    public void showMessage(String msg) {
        PTools.showToast(SdkController.getActivity(), msg);
    }

    @Override
    public void resetCountdown() {
        // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to restore
        // the label and enable the text at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            getCodeText.setEnabled(true);
        }
    }

    @Override
    public void onLoginFailed() {
        PTools.showToast(SdkController.getActivity(), "登录失败");
    }

    @Override
    public void onClick(View v) {
        LogUtils.d("Point", getClass().getSimpleName() + "_onClick");

        int i = v.getId();
        if (i == registerButton.getId()) {
            String mobile = mobileEdit.getText().toString().trim();
            String mobileCode = codeEdit.getText().toString().trim();
            // Login is sent only when PTools accepts the number and the code is non-empty; one
            // toast covers either failure.
            if (PTools.checkPhoneNumber(mobile)
                    && !TextUtils.isEmpty(mobileCode)) {
                ((MobileLoginPresenter) presenter).mobileLogin(mobile, mobileCode);

            } else {
                PTools.showToast(SdkController.getActivity(), "手机号或验证码错误");
            }

        } else if (i == getCodeText.getId()) {
            String mobile = mobileEdit.getText().toString().trim();

            // The code request is sent before the timer starts. The text stays disabled until
            // onFinish or resetCountdown enables it, which blocks another request for up to sixty
            // seconds.
            if (PTools.checkPhoneNumber(mobile)) {
                ((MobileLoginPresenter) presenter).sendLoginCode(mobile);

                if (countDownTimer != null) {
                    countDownTimer.start();
                    getCodeText.setEnabled(false);
                }

            } else {
                PTools.showToast(SdkController.getActivity(), "请输入正确的手机号");
            }

        } else if (i == touristText.getId()) {
            // blocks repeated guest logins for two seconds
            touristText.setClickable(false);

            if (presenter != null) {
                ((MobileLoginPresenter) presenter).defaultLogin();
            }

            // new Handler() binds to the calling thread's looper, which for a click is the UI
            // thread, so the link becomes clickable again there after 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    touristText.setClickable(true);
                }
            }, 2000);

        } else if (i == accountText.getId()) {
            LogUtils.d("Point", getClass().getSimpleName() + "_p_register_mobile_account");

            // This dialog closes first, then the account login page is shown.
            dismissDialog();
            SdkController.getInstance().showLogin();

        } else if (i == dropDownIcon.getId()) {
            // The mobile list is rebuilt from storage on every tap. When no saved account is
            // flagged as mobile, no popup opens.
            List<UserInfo> list = UserDbManager.getInstance().loadAllAccounts();

            List<UserInfo> mobilelist = new ArrayList<UserInfo>();
            if (list != null && list.size() > 0) {
                for (UserInfo userInfo : list) {
                    if (userInfo.isIsmobile()) {
                        mobilelist.add(userInfo);
                    }
                }
                if (mobilelist.size() > 0) {

                    AccountPopup.getInstance(SdkController.getActivity())
                            .setAccounts(mobilelist).setListWidth(popLayout.getWidth())
                            .setCallback(new PPopCallBack() {
                                @Override
                                public void onClick(UserInfo user) {
                                    // Only the number is filled in; the code field is left as it
                                    // is, since a saved account carries no code.
                                    if (user != null) {
                                        mobileEdit.setText(user.getAccount());
                                        mobileEdit.setSelection(mobileEdit.length());

                                    }
                                }

                            }).show(popLayout);
                }

            }

        }
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();

        // After the timer is stopped and its label restored, it is set to null. A later code tap
        // on this page then sends the request but starts no countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }

    }

}
