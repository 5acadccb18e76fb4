/*
 * Registration dialog that asks RegisterPresenter for a guest account each time it is shown. It
 * fills the account and password fields when the presenter supplies both, and shows a refresh
 * button to retry when the presenter reports an error. Registering sends the trimmed fields to the
 * presenter only when the agreement box is ticked. Other taps toggle password visibility, flip the
 * agreement box, or open the user protocol and privacy pages under the pay URL in a web view.
 */
package com.wx.sdk.pages;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.AccountContract;
import com.wx.sdk.presenter.RegisterPresenter;
import com.wx.sdk.utils.PTools;

public class RegisterPage extends BasePresenterDialog implements View.OnClickListener, AccountContract {

    private EditText accountEdit, passwordEdit;
    private Button registerButton;
    private ImageView eyeButton;
    private CheckBox agreeCheckBox;
    private TextView agreeText, userProtocolText, privacyText;

    private ImageView refreshButton;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public LoginView createView() {
        return getViewContract();
    }

    public RegisterPresenter newPresenter() {
        return new RegisterPresenter();
    }

    public AccountContract getViewContract() {
        return this;
    }

    @Override
    public void initView() {
        accountEdit = (EditText) dialog.findViewByName("p_register_account_et");
        passwordEdit = (EditText)dialog.findViewByName("p_register_password_et");
        registerButton = (Button)dialog.findViewByName("p_register_button");
        eyeButton = (ImageView) dialog.findViewByName("p_register_eye");
        agreeCheckBox = (CheckBox) dialog.findViewByName("p_register_cb");
        agreeText = (TextView) dialog.findViewByName("p_register_agree");
        userProtocolText = (TextView) dialog.findViewByName("p_register_user_protocol");
        privacyText = (TextView) dialog.findViewByName("p_register_user_yinsi");
        refreshButton = (ImageView) dialog.findViewByName("p_account_refresh");
    }

    @Override
    public void initData() {
        registerButton.setOnClickListener(this);
        eyeButton.setOnClickListener(this);
        agreeText.setOnClickListener(this);
        userProtocolText.setOnClickListener(this);
        privacyText.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public String getDialogLayoutName() {
        return "p_register_account";
    }

    @Override
    protected void onTitleClick() {
        SdkController.getInstance().showLogin();
    }

    @Override
    public void showDialog() {
        // guestLogin is called again on every show, not just the first.
        super.showDialog();
        ((RegisterPresenter) presenter).guestLogin();
    }

    @Override
    public void showError(String error) {
        // The error text is not shown here; the only response is to reveal the refresh button so
        // the user can retry guestLogin.
        if (refreshButton != null) {
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAccountInfo(String account, String password) {
        // If either value is empty, the fields are left unchanged; otherwise the cursor is put at
        // the end of the account text.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            accountEdit.setText(account);
            accountEdit.setSelection(account.length());
            passwordEdit.setText(password);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == registerButton.getId()) {
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            // An unticked agreement box blocks registration with a toast. Empty fields are not
            // checked here and are passed on as they are.
            if (agreeCheckBox.isChecked()) {
                if (presenter != null) {
                    ((RegisterPresenter) presenter).register(account,password);
                }
            }else{
                PTools.showToast(SdkController.getActivity(),"请阅读并同意《服务协议》《隐私协议》");
            }
        }else if (id == eyeButton.getId()){
            // Only the exact hidden-password input type counts as hidden; any other type is
            // switched to hidden.
            if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)==passwordEdit.getInputType()) {//密码已隐藏 设置显示
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                eyeButton.setBackgroundResource(PTools.getResId(SdkController.getActivity(), "drawable", "p_eye_on"));
            } else {//密码已显示 设置隐藏
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                eyeButton.setBackgroundResource(PTools.getResId(SdkController.getActivity(), "drawable", "p_eye_off"));
            }
            passwordEdit.setSelection(passwordEdit.length());
        }else if(id == agreeCheckBox.getId() || id == agreeText.getId()){
            if (agreeCheckBox.isChecked()) {
                agreeCheckBox.setChecked(false);
            }else{
                agreeCheckBox.setChecked(true);
            }
        }else if (id == userProtocolText.getId()){
            // The URL is the pay URL followed by the page path. Any exception from building or
            // opening it is printed, and the tap does nothing else.
            try {
                SdkController.getInstance().openWebView(SdkController.getPayUrl() +"/userprotocol.html");
            }catch (Exception ex){
                if(ex!=null){
                    ex.printStackTrace();
                }
            }
        }else if (id == privacyText.getId()){
            try {
                SdkController.getInstance().openWebView(SdkController.getPayUrl() +"/private.html");
            }catch (Exception ex){
                if(ex!=null){
                    ex.printStackTrace();
                }
            }
        }else if(id == refreshButton.getId()){
            // The button is hidden again before the retry, so it shows again only if showError is
            // called once more.
            if (refreshButton != null) {
                refreshButton.setVisibility(View.INVISIBLE);
            }
            ((RegisterPresenter) presenter).guestLogin();
        }
    }
}
