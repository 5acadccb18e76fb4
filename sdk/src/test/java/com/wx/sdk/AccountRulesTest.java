package com.wx.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.wx.TestSupport;
import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXInitListener;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.common.SdkController;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.model.UserEntity;
import com.wx.sdk.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account SDK's rules: field checks, failure envelopes, signing, account storage, the minors' limit. */
public class AccountRulesTest extends TestSupport {

    /**
     * Callbacks add to this list while waitFor reads it from the test thread, so it is a
     * copy-on-write list.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();

    /** Init as the game starts it (settings, URL config, SDK init); returns what the init listener heard. */
    private String init() throws InterruptedException {
        WXCommPlatform.getInstance().onCreate(activity, new WXInitListener() {
            public void onInitSuccess() { results.add("init"); }
            public void onInitFailure(String msg) { results.add(msg); }
        });
        waitFor(() -> !results.isEmpty());
        return results.remove(0);
    }

    /** Login results go to results: the account, or the failure message. */
    private void listenToLogins() {
        WXSDK.getInstance().setLoginListener(new PLoginListener() {
            public void onLoginSuccess(UserEntity user) { results.add(user.getAccount()); }
            public void onLoginFailure(String msg) { results.add(msg); }
            public void onChannelLogin() { }
        });
    }

    /**
     * Gives null while the view is not shown, so awaitText keeps polling instead of throwing.
     */
    private String text(String idName) {
        TextView v = view(idName);
        return v == null ? null : v.getText().toString();
    }

    private void awaitText(String idName, String expected) throws InterruptedException {
        waitFor(() -> expected.equals(text(idName)));
    }

    /** Clicks the button once no request is running: one toast with this text, and no request starts (no loading view). */
    private void refused(String button, String toast) throws InterruptedException {
        // Waits for earlier loading to finish first, so a loading view left from an earlier
        // request is not taken for one this click started.
        waitFor(() -> view("p_loading_iv") == null);
        int toasts = ShadowToast.shownToastCount();
        click(button);
        // Exactly one new toast, counted as a difference because earlier tests' toasts stay
        // counted.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertNull(view("p_loading_iv"));
    }

    /** Field checks: bad phone, empty account, short password, unticked agreement, bad ID number. */
    @Test
    public void fieldChecksStopTheRequest() throws Exception {
        assertEquals("init", init());
        // A non-empty marker other than "0" forces real-name data on accounts that lack it. That
        // is why registering at 195 leads to the certification screen.
        server.realNameMarker = "1";
        WXSDK.getInstance().autoLogin();
        // Ten digits, one short of a phone number.
        type("p_register_mobile_et", "1380013800");
        refused("p_register_mobile_again", "请输入正确的手机号");
        click("p_register_mobile_account");
        type("p_login_password_et", "secret1");
        refused("p_login_button", "账号或密码不能为空");
        click("p_login_register_tv");
        waitFor(() -> view("p_loading_iv") == null);
        type("p_register_account_et", "player01");
        // Five characters, below the six the toast asks for. The box is ticked at 188, so password
        // length is the only check that fails.
        type("p_register_password_et", "12345");
        click("p_register_cb");
        refused("p_register_button", "密码长度不能小于6位,大于30位");
        type("p_register_password_et", "secret1");
        // The checkbox toggles: this click unticks it, and the click at 194 ticks it again.
        click("p_register_cb");
        refused("p_register_button", "请阅读并同意《服务协议》《隐私协议》");
        // None of the refused clicks reached the server, so no account was created.
        assertNull(server.accountInfo("player01"));
        click("p_register_cb");
        click("p_register_button");
        refused("p_certification_button", "请阅读并同意《注册服务协议》");
        click("p_certification_cb");
        type("p_certification_name", "张三");
        // Seventeen characters: neither 18 nor 15, so the client refuses before sending.
        type("p_certification_code", "11010119900307123");
        refused("p_certification_button", "真实姓名或二代身份证号码错误");
    }

    /** Failure envelopes: errorcode < 4000 is a toast, >= 4000 an alert; auto-login then closes, or opens account login. */
    @Test
    public void failureEnvelopesToastOrAlertAndAutoLoginRoutes() throws Exception {
        assertEquals("init", init());
        listenToLogins();
        server.createAccount("player01", "secret1");
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_account");
        type("p_login_username_et", "player01");
        type("p_login_password_et", "secret1");
        click("p_login_button");
        // Also waits for the welcome view to close, so the next autoLogin does not start on top of
        // it.
        waitFor(() -> results.contains("player01") && view("p_welcome_account") == null);

        // A server with another key answers 签名错误 with an errorcode below 4000. That gives only a
        // toast: no welcome, tips or login view.
        server.key = "otherkey";
        int toasts = ShadowToast.shownToastCount();
        WXSDK.getInstance().autoLogin();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
        assertNull(view("p_welcome_account"));
        assertNull(view("p_tips_text"));
        assertNull(view("p_login_button"));

        // The SDK keeps addresses that point at this port, so the new server must listen on the
        // same one. It starts with no accounts and the default key.
        int port = server.getPort();
        server.stop();
        server = new BackendServer(port).start();
        WXSDK.getInstance().autoLogin();
        awaitText("p_tips_text", "账号不存在");
        // No toast since the one at 219: 账号不存在 has an errorcode of 4000 or more, so it shows as an
        // alert in p_tips_text. Account login then opens with the stored name filled in.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("player01", text("p_login_username_et"));
    }

    /** Signing: requests are signed with the settings' key, so a server holding another key refuses init. */
    @Test
    public void requestsAreSignedWithTheSettingsKey() throws Exception {
        server.key = "otherkey";
        // A key mismatch during init reaches the listener as 初始化失败, while the server's own message
        // is shown as a toast.
        assertEquals("初始化失败", init());
        assertEquals("签名错误", ShadowToast.getTextOfLatestToast());
    }

    /** A device without an ANDROID_ID sends its requests all the same: its UUID comes from the device id. */
    @Test
    public void deviceWithoutAndroidIdInits() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        assertEquals("init", init());
    }

    /**
     * Passwords are derived from the uid, so stored copies that share a uid also share a password.
     */
    private static UserInfo account(String uid, String name, String lastLogin) {
        UserInfo u = new UserInfo();
        u.setUid(uid);
        u.setAccount(name);
        u.setPassword("pw" + uid);
        u.setIstemp("0");
        u.setLastLoginTime(lastLogin);
        return u;
    }

    private static List<String> names(List<UserInfo> accounts) {
        List<String> names = new ArrayList<>();
        for (UserInfo u : accounts) {
            names.add(u.getAccount());
        }
        return names;
    }

    /** Account storage: legacy accounts merged once on upgrade, newest login first. */
    @Test
    public void storedAccountsOfTheOldDatabaseAreMergedNewestFirst() throws Exception {
        DbUtils old = DbUtils.create(app, "User.db", 5, null);
        // alpha is stored twice under uid "1", once as UserInfo and once as UserEntity. bravo
        // exists only as an entity and charlie only as an info. The merge must keep each account
        // once.
        old.saveBindingId(account("1", "alpha", "1600000000003"));
        old.saveBindingId(account("3", "charlie", "1600000000001"));
        old.saveBindingId(account("1", "alpha", "1600000000003").getUserEntity());
        old.saveBindingId(account("2", "bravo", "1600000000002").getUserEntity());
        assertEquals("init", init());
        UserDbManager db = UserDbManager.getInstance();
        // Newest login first: alpha (…003), bravo (…002), charlie (…001).
        assertEquals("[alpha, bravo, charlie]", names(db.loadAllAccounts()).toString());
    }

    /** Minors' limit: the remaining time is saved per day and uid on pause, and the next start resumes from there. */
    @Test
    public void minorsRemainingPlayTimeIsSavedAndResumed() throws Exception {
        assertEquals("init", init());
        listenToLogins();
        // With no bind prompt the guest login finishes on its own. infantLtime 600 makes the
        // account a minor with 600 left.
        server.remindGuest = false;
        server.infantLtime = 600;
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_tourist");
        waitFor(() -> !results.isEmpty());

        WXSDK.getInstance().onPause();
        SharedPreferences prefs = app.getSharedPreferences("wxsdk", Context.MODE_PRIVATE);
        // The key is the date as yyyyMMdd followed directly by the uid, with no separator.
        String today = "infant_time_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + SdkController.getLoginUser().getUid();
        int saved = prefs.getInt(today, -1);
        // Somewhere between 590 and 600, the 600 granted less the little time that passed between
        // login and pause.
        assertTrue("saved " + saved, saved > 590 && saved <= 600);
        // Stores a remaining time of 1, so the next start resumes almost spent and the limit
        // message appears.
        prefs.edit().putInt(today, 1).commit();
        server.infantMsg = "今日游戏时间已用完";
        WXSDK.getInstance().getInfant("10", "");
        awaitText("p_tips_text", "今日游戏时间已用完");
    }
}
