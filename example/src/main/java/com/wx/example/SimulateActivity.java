/*
 * Builds one button per JOBS entry in the ll container. A click runs the matching WXCommPlatform
 * call with a listener that writes the outcome into text_tip through show. The user field is the
 * only state that jobs share: login and switch set it, logout clears it, and role reads it. Init
 * happens only through its button, because this Activity's own onCreate never calls
 * platform.onCreate.
 */
package com.wx.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wx.common.tools.ResTools;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXAuthenticateCallListener;
import com.wx.platform.callback.WXBindCallListener;
import com.wx.platform.callback.WXExitListener;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.callback.WXLogoutListener;
import com.wx.platform.callback.WXPayListener;
import com.wx.platform.callback.WXShareListener;
import com.wx.platform.callback.WXSwitchListener;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXPayInfo;
import com.wx.platform.model.WXUser;

/**
 * The game's part: one control per WXCommPlatform job, each showing in text_tip what its listener got back, and the
 * Activity's own lifecycle forwarded to WXCommPlatform.
 */
public class SimulateActivity extends Activity {
    /**
     * These strings are both the button texts and the case labels in run. Main presses a control
     * by matching its name against each button's text. Renaming an entry here without changing its
     * case gives a button that does nothing, because the switch has no default.
     */
    static final String[] JOBS = {"init", "login", "pay", "switch", "role", "logout", "exit", "share", "bind", "auth"};

    /**
     * Set once in onCreate. Every listener and the role job write their result here, and Main
     * clears and polls this same view.
     */
    private TextView tip;
    /**
     * Last user reported by login or switch. It is null before any login and after a logout
     * succeeds, and only the role job reads it.
     */
    private WXUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and view ids are looked up by name through ResTools, so the resources
        // activity_simulate, text_tip and ll must exist under those names.
        setContentView(ResTools.getLayoutId(this, "activity_simulate"));
        tip = (TextView) findViewById(ResTools.getId(this, "text_tip"));
        LinearLayout ll = (LinearLayout) findViewById(ResTools.getId(this, "ll"));
        // Buttons are appended in JOBS order after whatever ll already holds. Main casts every
        // child of ll to Button, so ll must contain buttons only.
        for (final String job : JOBS) {
            Button button = new Button(this);
            button.setText(job);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final job value, so each button runs its own
                    // name.
                    run(job);
                }
            });
            ll.addView(button);
        }
    }

    /**
     * Calls setText directly, so it must be reached on the UI thread.
     */
    private void show(String text) {
        tip.setText(text);
    }

    /**
     * An unknown name matches no case and does nothing. Apart from role, each branch only starts
     * the call, and text_tip changes only when the listener answers.
     */
    private void run(String job) {
        WXCommPlatform platform = WXCommPlatform.getInstance();
        switch (job) {
            case "init":
                platform.onCreate(this, new WXInitListener() {
                    @Override
                    public void onInitSuccess() {
                        show("init success");
                    }

                    @Override
                    public void onInitFailure(String msg) {
                        show("init failure: " + msg);
                    }
                });
                break;
            case "login":
                platform.login(this, new WXLoginListener() {
                    @Override
                    public void onLoginSuccess(WXUser wxUser) {
                        user = wxUser;
                        show("login success: " + describe(wxUser));
                    }

                    @Override
                    public void onLoginFailure(String msg) {
                        show("login failure: " + msg);
                    }
                });
                break;
            case "pay":
                WXPayInfo payInfo = new WXPayInfo();
                // The current time in milliseconds is appended to the prefix, so two presses
                // within the same millisecond would share an order id.
                payInfo.setOrderId("game" + System.currentTimeMillis());
                // Price is in cents according to WXPayInfo, so 600 stands for 6.00.
                payInfo.setPrice(600);
                payInfo.setProductId("gem60");
                payInfo.setProductName("60 gems");
                payInfo.setProductDesc("60 gems");
                payInfo.setServerId("1");
                payInfo.setRoleId("r1");
                payInfo.setRoleName("hero");
                payInfo.setRoleLevel("10");
                payInfo.setRatio(10);
                payInfo.setExtraInfo("");
                platform.pay(this, payInfo, new WXPayListener() {
                    @Override
                    public void onPaySuccess(String orderId) {
                        show("pay success: " + orderId);
                    }

                    @Override
                    public void onPayFailure(String error, String orderId) {
                        show("pay failure: " + error + " " + orderId);
                    }
                });
                break;
            case "switch":
                platform.switchAccount(this, new WXSwitchListener() {
                    @Override
                    public void onSwitchSuccess(WXUser wxUser) {
                        user = wxUser;
                        show("switch success: " + describe(wxUser));
                    }

                    @Override
                    public void onSwitchFailure(String msg) {
                        show("switch failure: " + msg);
                    }
                });
                break;
            case "role":
                SubmitData data = new SubmitData();
                data.setTypeId(SubmitData.TYPEID_ENTER_SERVER);
                // With no logged-in user, the uid and name are sent as empty strings rather than
                // null.
                data.setSdkUid(user == null ? "" : user.getUid());
                data.setSdkName(user == null ? "" : user.getName());
                data.setZoneId("1");
                data.setRoleId("r1");
                data.setRoleName("hero");
                data.setRoleLevel("10");
                data.setOnLineTime("60");
                platform.submitRoleData(this, data);
                // The tip is set straight after the call with no listener involved, so it only
                // shows that submitRoleData returned.
                show("role data submitted");
                break;
            case "logout":
                platform.logout(this, new WXLogoutListener() {
                    @Override
                    public void onLogoutSuccess() {
                        // Clearing user makes a later role job send empty uid and name.
                        user = null;
                        show("logout success");
                    }

                    @Override
                    public void onLogoutFailure(String msg) {
                        show("logout failure: " + msg);
                    }
                });
                break;
            case "exit":
                // Exit has three outcomes, and each writes its own text.
                platform.exit(this, new WXExitListener() {
                    @Override
                    public void onGameExit() {
                        show("game exit");
                    }

                    @Override
                    public void onExitSuccess() {
                        show("exit success");
                    }

                    @Override
                    public void onExitFailure(String msg) {
                        show("exit failure: " + msg);
                    }
                });
                break;
            case "share":
                // The first two arguments are empty strings and the link points at the loopback
                // address. The failure code is dropped from the shown text.
                platform.share(this, "", "", "title", "content", "http://127.0.0.1/", new WXShareListener() {
                    @Override
                    public void onShareSuccess(String success) {
                        show("share success: " + success);
                    }

                    @Override
                    public void onShareFailure(String error, String code) {
                        show("share failure: " + error);
                    }
                });
                break;
            case "bind":
                // Bind and authenticate, unlike the other jobs, take no Activity argument.
                platform.bind(new WXBindCallListener() {
                    @Override
                    public void onBindSucceed(String content) {
                        show("bind success: " + content);
                    }

                    @Override
                    public void onBindFailure(String msg) {
                        show("bind failure: " + msg);
                    }
                });
                break;
            case "auth":
                platform.authenticate(new WXAuthenticateCallListener() {
                    @Override
                    public void onAuthenticationCancel() {
                        show("authentication cancelled");
                    }

                    @Override
                    public void onAuthenticationSucceed(String age) {
                        show("authentication success: " + age);
                    }
                });
                break;
        }
    }

    /**
     * A null user prints as null instead of throwing, and null fields print as null. For example,
     * uid u1, name n and channel c give "uid=u1 name=n channel=c".
     */
    private static String describe(WXUser u) {
        return u == null ? "null" : "uid=" + u.getUid() + " name=" + u.getName() + " channel=" + u.getChannelId();
    }

    /**
     * Each lifecycle and result override below calls super first. It then passes the same
     * arguments, with this Activity, to the WXCommPlatform singleton method of the same name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        WXCommPlatform.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        WXCommPlatform.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WXCommPlatform.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        WXCommPlatform.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        WXCommPlatform.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXCommPlatform.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WXCommPlatform.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WXCommPlatform.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WXCommPlatform.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        WXCommPlatform.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        WXCommPlatform.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        WXCommPlatform.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
