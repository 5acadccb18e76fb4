/*
 * Shows an account and password in a card and saves that card as an image once permission to write
 * external storage is granted. The save button asks PPermission for the permission with this page
 * as the callback. onPermissionGranted draws the p_screenshot_rl layout into a bitmap, passes it
 * with the account to PTools.saveBitmap and dismisses, while onPermissionRefuse shows a toast and
 * dismisses. The page uses no presenter or view contract.
 */
package com.wx.sdk.pages;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.utils.PPermission;
import com.wx.sdk.utils.PTools;

public class ScreenshotPage extends BasePresenterDialog implements PPermission.PermissionGrant {

    private TextView passwordText, accountText;
    private Button saveButton;
    private ImageView closeView;
    private String password;
    private String account;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used, so the base class receives null here and from createView.
        return null;
    }

    @Override
    protected LoginView createView() {
        return null;
    }

    public ScreenshotPage(String account, String password, boolean closeView) {
        this.account = account;
        this.password = password;
        // The texts are set only if both views are already looked up when this body runs.
        if (accountText != null && passwordText != null) {
            accountText.setText(account);
            passwordText.setText(password);
        }
        // Passing true hides the close icon; INVISIBLE keeps its space in the layout, and the
        // dialog then closes only through the save path.
        if (this.closeView != null && closeView) {
            this.closeView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initView() {
        closeView = (ImageView) dialog.findViewByName("p_screenshot_close");
        accountText = (TextView) dialog.findViewByName("p_screenshot_account");
        passwordText = (TextView) dialog.findViewByName("p_screenshot_password");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        this.saveButton = (Button) dialog.findViewByName("p_screenshot_button");
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome arrives later through onPermissionGranted or onPermissionRefuse.
                PPermission.getInstance().requestPermission(SdkController.getActivity(), ScreenshotPage.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected String getDialogLayoutName() {
        return "p_screenshot_main";
    }

    @Override
    protected void onTitleClick() {

    }

    @Override
    public void onPermissionGranted() {
        RelativeLayout relativeLayout = (RelativeLayout) dialog.findViewByName("p_screenshot_rl");
        // Captures the layout as currently drawn, including the account and password text.
        Bitmap bitmap = PTools.createViewBitMap(relativeLayout);
        PTools.saveBitmap(SdkController.getActivity(), account, bitmap);
        // Dismisses right after the save call, whatever saveBitmap did.
        dismissDialog();
    }

    @Override
    public void onPermissionRefuse() {
        PTools.showToast(SdkController.getActivity(), "权限被拒绝,保存失败");
        dismissDialog();
    }
}
