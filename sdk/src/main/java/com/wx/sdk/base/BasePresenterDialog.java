/*
 * Base class for login-flow dialogs paired with a presenter. The constructor inflates the named
 * layout into a PBaseDialog and wires the title bar and logo. It then builds the presenter and
 * view through subclass hooks, links them, and calls initView and initData. The class implements
 * LoginView itself, so results reported through it end with the login listener notified and the
 * dialog dismissed. Dismissing drops both the presenter and the dialog, so an instance cannot be
 * shown again after dismissDialog.
 */
package com.wx.sdk.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wx.sdk.callback.PAuthenticationCallListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserInfo;
import com.wx.sdk.utils.PTools;

public abstract class BasePresenterDialog<V extends LoginView, P extends BasePresenter<V>> implements LoginView {
    protected P presenter;
    private V view;
    /**
     * This is null when no SdkController activity existed at construction, and again after
     * dismissal; showDialog and dismissDialog check it.
     */
    protected PBaseDialog dialog = null;

    private LinearLayout titleLayout;

    /**
     * The hooks run inside this base constructor, before the subclass's own field initialisers and
     * constructor body, so they must not rely on state those set up.
     */
    public BasePresenterDialog() {
        if (dialog == null&&SdkController.getActivity()!=null) {
            dialog = PTools.getThisDialog(SdkController.getActivity(), getDialogLayoutName(), "p_dialog");
            titleLayout = (LinearLayout) dialog.findViewByName("p_title_ll");
            if (titleLayout != null) {
                titleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A title click dismisses first, releasing the presenter, and only then
                        // lets the subclass react.
                        dismissDialog();
                        onTitleClick();
                    }
                });
            }
            ImageView logo = (ImageView)dialog.findViewByName("p_logo_l");
            if (logo != null){
                logo.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        try {
                            // A long press on the logo shows a short "1.1" toast; returning false
                            // leaves the long click unconsumed.
                            PTools.showToast(SdkController.getActivity(),"1.1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
            }
        }
        if (presenter == null)
            presenter = createPresenter();
        if (view == null)
            view = createView();
        // The presenter and view are linked only when both hooks return non-null.
        if (presenter != null && view != null)
            presenter.setView(view);
        initView();
        initData();
    }

    private void releasePresenter() {
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    public void showDialog() {
        if (dialog != null&&SdkController.getActivity()!=null) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        try {
            // The presenter is released first, whatever the state; the dialog is dismissed and
            // dropped only while an activity exists, and exceptions from either step are
            // swallowed.
            releasePresenter();
            if (dialog != null&&SdkController.getActivity()!=null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }

    }

    protected void hideTitle(){
        if (titleLayout!=null){
            titleLayout.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showUserInfo(final UserInfo userInfo) {
        // Success and cancel both report a login with the same user entity, so cancelling
        // certification still logs the user in; the dialog is dismissed straight after certify is
        // called, without waiting for either callback.
        SdkController.getInstance().certify(userInfo.getUid(), userInfo.getIdcard(), new PAuthenticationCallListener() {
            @Override
            public void onAuthenticationSucceed(String message) {
                PLoginListener loginListener = SdkController.getLoginListener();
                if (loginListener != null && userInfo != null) {
                    loginListener.onLoginSuccess(userInfo.getUserEntity());
                }
            }

            @Override
            public void onAuthenticationCancel() {
                PLoginListener loginListener = SdkController.getLoginListener();
                if (loginListener != null && userInfo != null) {
                    loginListener.onLoginSuccess(userInfo.getUserEntity());
                }
            }
        });
        dismissDialog();
    }

    @Override
    public void showServerData(final ServerData serverData) {
        PLoginListener loginListener = SdkController.getLoginListener();
        if (loginListener != null) {
            // The listener is told before the session is recorded through loginWithEntity(entity,
            // false) and handleInfant.
            loginListener.onLoginSuccess(serverData.getUserEntity());
        }
        dismissDialog();
        SdkController.getInstance().loginWithEntity(serverData.getUserEntity(), false);
        SdkController.getInstance().handleInfant(serverData.getInfant());
    }

    @Override
    public void showServerDialog(ServerData serverData, String returnPage) {
        // This path skips the login listener: it closes the dialog and hands the data and the
        // return page to showTouristTip.
        dismissDialog();
        SdkController.getInstance().showTouristTip(serverData, returnPage);
    }

    /**
     * The hooks are called from the constructor in this order: createPresenter, createView,
     * initView, initData; getDialogLayoutName runs before them, and only when an activity exists.
     */
    protected abstract P createPresenter();

    protected abstract V createView();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract String getDialogLayoutName();
    protected abstract void onTitleClick();
}
