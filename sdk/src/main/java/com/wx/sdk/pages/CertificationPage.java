/*
 * Dialog that collects a real name and an ID code and sends them to RealNameVerifyPresenter for
 * the user id given at construction. Submitting is refused with a toast until the agreement box is
 * ticked. Tapping the surrounding row toggles that box, and tapping the protocol text opens a web
 * page. The presenter answers through onCertificationSucceed or showMessage. On success, or when
 * the title is tapped, the registered authentication listener is told only if it is set and the
 * user id is non-empty, and the dialog then closes either way.
 */
package com.wx.sdk.pages;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.RealNameVerifyContract;
import com.wx.sdk.presenter.RealNameVerifyPresenter;
import com.wx.sdk.utils.PTools;

public class CertificationPage extends BasePresenterDialog implements View.OnClickListener, RealNameVerifyContract {

    private EditText nameEdit;
    private EditText codeEdit;
    private Button submitButton;
    private TextView titleText;
    private LinearLayout agreeLayout;
    private CheckBox agreeCheckBox;
    private TextView protocolText;
    /**
     * Receives success and cancel notices; while it is null, both notices are skipped and the
     * dialog still closes.
     */
    private PAuthenticationCallListener authenticationListener;
    /**
     * User id sent with the verify request; when it is null or empty, submit sends nothing and the
     * listener is never told.
     */
    private String userId;
    /**
     * Fixed once in the constructor from showUI and not changed afterwards.
     */
    private boolean cancelable;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected LoginView createView() {
        return getView();
    }

    public CertificationPage(String uid, String showUI) {
        this.userId = uid;

        // Only the exact string "0" makes the page cancelable; null or any other value leaves the
        // title hidden.
        if ("0".equals(showUI)) cancelable = true;
        else cancelable = false;

        if (!cancelable) hideTitle();
        // The label is written only if the title view has already been looked up; otherwise this
        // step does nothing.
        if (titleText != null) titleText.setText("返回游戏");
    }

    protected RealNameVerifyPresenter newPresenter() {
        return new RealNameVerifyPresenter();
    }

    protected RealNameVerifyContract getView() {
        return this;
    }

    @Override
    protected void initView() {
        titleText = (TextView) dialog.findViewByName("p_title_text");
        nameEdit = (EditText) dialog.findViewByName("p_certification_name");
        codeEdit = (EditText) dialog.findViewByName("p_certification_code");
        submitButton = (Button) dialog.findViewByName("p_certification_button");

        agreeLayout = (LinearLayout) dialog.findViewByName("p_certification_agree");
        agreeCheckBox = (CheckBox) dialog.findViewByName("p_certification_cb");
        protocolText = (TextView) dialog.findViewByName("p_certification_protocol");
    }

    @Override
    protected void initData() {
        submitButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        agreeLayout.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    @Override
    protected String getDialogLayoutName() {
        return "p_certification_main";
    }

    @Override
    protected void onTitleClick() {
        // Cancel reaches the listener only with a non-empty user id, but the dialog closes in
        // every case.
        if (authenticationListener != null && !TextUtils.isEmpty(userId)) {
            authenticationListener.onAuthenticationCancel();
        }
        dismissDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == submitButton.getId()) {
            // The agreement check comes first, so neither field is read and nothing is sent while
            // the box is unticked.
            if (!agreeCheckBox.isChecked()) {
                showMessage("请阅读并同意《注册服务协议》");
                return;
            }
            // Both fields are trimmed but not validated here; an entry of only spaces becomes ""
            // and still goes to the presenter.
            String name = nameEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            if (presenter != null) {
                // With no presenter or an empty user id, no request is made and no message is
                // shown.
                if (!TextUtils.isEmpty(userId))
                    ((RealNameVerifyPresenter) presenter).realNameVerify(userId, name, code);
            }
        } else if (id == agreeLayout.getId()) {
            // Tapping the row flips the box, so the whole row works as its hit area. A tap on the
            // box itself matches no branch and only its own toggle applies.
            if (agreeCheckBox.isChecked()) {
                agreeCheckBox.setChecked(false);
            } else {
                agreeCheckBox.setChecked(true);
            }
        } else if (id == protocolText.getId()) {
            try {
                // The page address is SdkController's pay base URL plus "/idcard.html". Any
                // exception while opening it is printed and swallowed, so the dialog stays as it
                // is.
                SdkController.getInstance().openWebView(SdkController.getPayUrl() + "/idcard.html");
            } catch (Exception e) {
                if (e != null) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onCertificationSucceed(String msg) {
        // The server's message is shown before the listener runs and the dialog closes.
        PTools.showToast(SdkController.getActivity(), msg);
        if (authenticationListener != null && !TextUtils.isEmpty(userId)) {
            authenticationListener.onAuthenticationSucceed(userId);
        }
        dismissDialog();
    }

    @Override
    public void showMessage(String msg) {
        PTools.showToast(SdkController.getActivity(), msg);
    }

    /**
     * Must be called before success or cancel happens for those to be delivered; a later call
     * replaces the earlier listener.
     */
    public void setAuthenticationListener(PAuthenticationCallListener authenticationListener) {
        this.authenticationListener = authenticationListener;
    }
}
