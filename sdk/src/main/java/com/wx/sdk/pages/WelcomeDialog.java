/*
 * Shows a welcome banner at the top of the screen for a saved account, either logging it in
 * automatically or only greeting after an account switch. In auto-login mode the constructor
 * starts a spinner and a two-second timer, which hands the account's credentials to
 * WelcomePresenter.welcome on the UI thread. The presenter's results arrive through
 * showServerData, which notifies the login listener, or through onLoginChecked, which routes to
 * another login page. Tapping the switch text cancels the pending timer, logs out and restarts
 * auto-login. Closing goes through dismissDialog, which also stops both animations.
 */
package com.wx.sdk.pages;

import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.sdk.base.BasePresenter;
import com.wx.sdk.base.BasePresenterDialog;
import com.wx.sdk.base.LoginView;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.contract.WelcomeContract;
import com.wx.sdk.presenter.WelcomePresenter;
import com.wx.sdk.model.ServerData;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.utils.PTools;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 欢迎界面，可以切换账号
 */
public class WelcomeDialog extends BasePresenterDialog implements View.OnClickListener, WelcomeContract {
    private TextView accountText;
    private TextView switchText;
    private LinearLayout loadingLayout;
    private RelativeLayout displayLayout;
    private TextView greetText;
    private ImageView circleImage;

    /**
     * Set only in auto-login mode; onClick cancels it and sets it back to null.
     */
    private Timer timer = null;
    private String displayName = "";
    private String account="";
    private boolean autoLogin = false;
    private RotateAnimation rotateAnimation;
    private AlphaAnimation fadeAnimation;

    /**
     * The presenter is built through newPresenter so a subclass can supply a different
     * WelcomePresenter.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * This dialog is its own view, so presenter callbacks land in showServerData and
     * onLoginChecked.
     */
    @Override
    protected LoginView createView() {
        return getPresenterView();
    }

    /**
     * @param autoLogin 是自动登陆还是切换账号返回的欢迎页面
     */
    public WelcomeDialog(final UserEntity userEntity, boolean autoLogin) {
        this.autoLogin = autoLogin;
        // displayName is what the banner shows, while account keeps the raw value for
        // onLoginChecked.
        displayName = userEntity.getAccount();
        account=userEntity.getAccount();
        try {
            // For an email, only the part before @ is shown. Any other account of 11 or more
            // characters keeps its first 3 and last 4 characters, so 13812345678 becomes
            // 138****5678. Shorter accounts are shown in full.
            if (PTools.checkMailBox(userEntity.getAccount())) {
                displayName = userEntity.getAccount().split("@")[0];
            } else if (userEntity.getAccount().length() >= 11) {
                displayName = userEntity.getAccount().substring(0, 3) + "****" + userEntity.getAccount().substring(userEntity.getAccount().length() - 4);
            }
        } catch (Exception e) {
            // Any exception during masking falls back to showing the unmasked account.
            displayName = userEntity.getAccount();
            if (e != null) {
                e.printStackTrace();
            }
        }
        // These views must already be bound by initView when this runs, or the calls below throw.
        if (autoLogin) {
            // Spins around its own centre once a second, repeated 1000 times, until dismissDialog
            // cancels it.
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(1000);
            circleImage.startAnimation(rotateAnimation);//开始旋转
            loadingLayout.setVisibility(View.VISIBLE);
            accountText.setText(displayName + " 登录中...");
            // Login starts 2000 ms later; a tap on the switch text before then cancels it in
            // onClick.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cancelling inside run ends the timer thread after this single firing.
                    timer.cancel();
                    // Timer callbacks run on a background thread, so the view changes and the
                    // presenter call are posted to the UI thread; with no activity, nothing
                    // happens.
                    if (SdkController.getActivity() != null) {
                        SdkController.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Disabling and hiding the switch text stops onClick from firing
                                // once login has started.
                                switchText.setEnabled(false);
                                switchText.setVisibility(View.INVISIBLE);
                                // 开始登录
                                if (presenter != null) {
                                    ((WelcomePresenter) presenter).welcome(userEntity.getAccount(), userEntity.getUid(), userEntity.getPassword(), userEntity.getSessionid());
                                } else {
                                    // Without a presenter, the login page is shown instead, and
                                    // this dialog is not dismissed here.
                                    SdkController.getInstance().showLogin();
                                }
                            }
                        });
                    }
                }
            }, 2000);
        } else {// 不是自动登陆，直接显示切换账号
            // Switch-back mode skips the loading row and greets right away; showDialog then closes
            // the dialog after 2 s.
            displayLayout.setVisibility(View.VISIBLE);
            greetText.setText(displayName + ",欢迎您进入游戏!");
        }
    }

    protected WelcomePresenter newPresenter() {
        return new WelcomePresenter();
    }

    protected WelcomeContract getPresenterView() {
        return this;
    }

    @Override
    protected void initView() {
        // The style and view ids are looked up by resource name at runtime, so they must match the
        // names in p_welcome_main and the style resources.
        dialog.getWindow().setWindowAnimations(PTools.getResId(SdkController.getActivity(), "style", "p_auto_anim"));
        dialog.getWindow().setGravity(Gravity.TOP);

        accountText = (TextView) dialog.findViewByName("p_welcome_account");
        switchText = (TextView) dialog.findViewByName("p_welcome_switch");
        loadingLayout = (LinearLayout) dialog.findViewByName("p_welcome_loading");
        displayLayout = (RelativeLayout) dialog.findViewByName("p_welcome_display");
        greetText = (TextView) dialog.findViewByName("p_welcome_greet");
        circleImage = (ImageView) dialog.findViewByName("p_welcome_circle");
    }

    @Override
    protected void initData() {
        // Only the switch text gets this listener, so onClick needs no check on which view was
        // tapped.
        switchText.setOnClickListener(this);
    }

    @Override
    protected String getDialogLayoutName() {
        return "p_welcome_main";
    }

    @Override
    protected void onTitleClick() {
    }

    @Override
    public void showServerData(ServerData serverData) {
        // Fades the greeting in over 800 ms while the loading row is hidden.
        fadeAnimation = new AlphaAnimation(0, 1);
        fadeAnimation.setDuration(800);
        loadingLayout.setVisibility(View.GONE);
        displayLayout.setVisibility(View.VISIBLE);
        displayLayout.startAnimation(fadeAnimation);
        greetText.setText(displayName + ",欢迎您进入游戏!");
        if (autoLogin) {
            // new Handler() binds to the calling thread's looper, so this callback must arrive on
            // a thread that has one, such as the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 1000);
        }
        //登录成功的回调，给用户返回用户信息
        PLoginListener loginListener = SdkController.getLoginListener();
        // The listener gets the UserEntity built from serverData, which leaves out the Infant; the
        // Infant goes to handleInfant below.
        if (loginListener != null) {
            loginListener.onLoginSuccess(serverData.getUserEntity());
        }
        // Dismisses before the Infant is handed on, so handleInfant runs with this dialog already
        // closed.
        dismissDialog();
        SdkController.getInstance().handleInfant(serverData.getInfant());

    }

    /**
     * 填写账号, 填写了手机号, 则转到输入密码页面
     * 其他, 转账号注册页面
     */
    @Override
    public void onLoginChecked() {
        if (!TextUtils.isEmpty(account)){
            if (PTools.checkPhoneNumber(account)) {
                //手机号转到输入密码页面
                SdkController.getInstance().showFirstLogin();
            } else {
                //账号、邮箱转到注册
                SdkController.getInstance().showLogin();
            }
        }else {
            // An empty account also goes to showFirstLogin, the same as a phone number.
            SdkController.getInstance().showFirstLogin();
        }

        // Reached on every branch, so the welcome dialog always closes after routing.
        dismissDialog();
    }

    @Override
    public void onDismissRequested() {
        dismissDialog();
    }

    /**
     * 在弹窗消失的时候, 取消动画
     */
    @Override
    public void dismissDialog() {
        // Calls super first, then stops the animations; setting them to null makes repeated calls
        // skip the cancels.
        super.dismissDialog();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
        if (fadeAnimation != null) {
            fadeAnimation.cancel();
            fadeAnimation = null;
        }
    }

    /**
     * 开始以后, 2秒消失
     */
    @Override
    public void showDialog() {
        super.showDialog();
        // Only switch-back mode closes on a timer here; auto-login closes from showServerData or
        // from the routing callbacks.
        if (autoLogin == false) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            }, 2000);
        }
    }

    /**
     * 点击切换账号
     */
    @Override
    public void onClick(View v) {
        // Stopping the timer first keeps the pending welcome call from running for the account
        // being left, and setting it to null makes a second tap skip this.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Logs the current account out, then asks the controller to run auto-login again, and only
        // then closes this dialog.
        SdkController.getInstance().logout();
        SdkController.getInstance().autoLogin();
        dismissDialog();
    }
}
