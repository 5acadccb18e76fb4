/*
 * Robolectric tests that drive the account SDK's own dialogs by view id, typing into fields and
 * clicking buttons, and then read what the game would hear. The init and login listeners both
 * write into one slot, and next() waits for that slot to fill and then empties it, so each outcome
 * is read exactly once. The helpers build on each other: requestCode opens the phone page and
 * sends a code, accountPage adds a server account and moves to the account page, and storedAccount
 * logs in there so later autoLogin calls find a saved account. The tests cover the update prompt,
 * SMS and password login, registration, password reset, the welcome and switch pages, and the
 * guest warning.
 */
package com.wx;

import android.view.View;
import android.widget.TextView;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXInitListener;
import com.wx.sdk.WXSDK;
import com.wx.sdk.callback.PLoginListener;
import com.wx.sdk.common.UserDbManager;
import com.wx.sdk.model.UserEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The account SDK's jobs, through WXSDK as the platform joins it, on the SDK's own dialogs. */
public class AccountLoginTest extends TestSupport {

    /**
     * This number fits the SDK's phone pattern, and the reset test expects it masked as
     * 138****5678, keeping the first three and last four digits.
     */
    private static final String PHONE = "13812345678";
    /**
     * This is null while nothing has been heard. It holds "init" or "fail:<msg>" from init, and a
     * UserEntity, a failure message or "channel" from login; a callback arriving before the last
     * one is read overwrites it.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    /** Init as the game starts it (settings, URL config, SDK init), with this test's login listener on the SDK. */
    private void startInit() throws Exception {
        WXCommPlatform.getInstance().onCreate(activity, new WXInitListener() {
            public void onInitSuccess() { result.set("init"); }
            // The "fail:" prefix keeps an init failure from ever equalling "init".
            public void onInitFailure(String msg) { result.set("fail:" + msg); }
        });
        WXSDK.getInstance().setLoginListener(new PLoginListener() {
            // On success the slot holds a UserEntity and on failure a plain String, so a failed
            // login surfaces as a ClassCastException wherever next() is assigned to a UserEntity.
            public void onLoginSuccess(UserEntity user) { result.set(user); }
            public void onLoginFailure(String msg) { result.set(msg); }
            public void onChannelLogin() { result.set("channel"); }
        });
    }

    private void initSdk() throws Exception {
        startInit();
        // Every later step relies on a finished init, so the test stops here unless init
        // succeeded.
        assertEquals("init", next());
    }

    @SuppressWarnings("unchecked")
    private <T> T next() throws InterruptedException {
        waitFor(() -> result.get() != null);
        // The cast is unchecked, so the caller's target type decides what is expected;
        // getAndSet(null) clears the slot so the next call waits for a fresh callback.
        return (T) result.getAndSet(null);
    }

    private String text(String idName) throws InterruptedException {
        return ((TextView) await(idName)).getText().toString();
    }

    private UserEntity accountLogin(String account, String password) throws Exception {
        type("p_login_username_et", account);
        type("p_login_password_et", password);
        click("p_login_button");
        return next();
    }

    /** The phone page (no stored accounts yet) with the phone typed and a code sent; returns the code. */
    private String requestCode(String phone) throws Exception {
        // The phone field is typed before "again" is clicked, because the code request is sent for
        // the number already in the field.
        WXSDK.getInstance().autoLogin();
        type("p_register_mobile_et", phone);
        click("p_register_mobile_again");
        awaitReply();
        // The code is read from the server only after the send has been answered, which is the
        // code that codeLogin then submits.
        return server.lastCode(phone);
    }

    private UserEntity codeLogin(String code) throws Exception {
        type("p_register_mobile_code_et", code);
        click("p_register_mobile_button");
        return next();
    }

    /** The account page, reached from the phone page, with player01 on the server. */
    private void accountPage() throws Exception {
        // The account must exist on the server before login is attempted; creating it before init
        // keeps the order independent of any init timing.
        server.createAccount("player01", "secret01");
        initSdk();
        WXSDK.getInstance().autoLogin();
        // This button leaves the phone page for the account page, whose username and password
        // fields accountLogin fills in.
        click("p_register_mobile_account");
    }

    /** A stored account: logged in once on the account page. */
    private String storedAccount() throws Exception {
        accountPage();
        return accountLogin("player01", "secret01").getUid();
    }

    @Test
    public void optionalUpdateCancelCompletesInit() throws Exception {
        // With updateStatus 1, init stops at the update dialog, and the null result shows init
        // waits for the player's choice; cancelling finishes init and closes the dialog.
        server.updateStatus = 1;
        startInit();
        await("wx_update_confirm");
        assertEquals(View.VISIBLE, view("wx_update_cancel").getVisibility());
        assertNull(result.get());
        click("wx_update_cancel");
        assertEquals("init", next());
        assertNull(view("wx_update_confirm"));
    }

    @Test
    public void forcedUpdateOffersNoCancelAndNoInitAndTellsOfAFailedDownload() throws Exception {
        server.updateStatus = 1;
        // updateForce "1" hides the cancel button. After 500 ms with still no result, init is
        // shown to stay blocked; stopping the server before confirm makes the download fail, and
        // the button turns into the retry text.
        server.updateForce = "1";
        startInit();
        assertEquals("2.0", text("wx_update_version"));
        assertEquals(View.GONE, view("wx_update_cancel").getVisibility());
        idle(500);
        assertNull(result.get());
        server.stop();
        click("wx_update_confirm");
        waitFor(() -> "下载失败,点击重试".equals(((TextView) view("wx_update_confirm")).getText().toString()));
    }

    @Test
    public void phoneLoginWithSmsCodeGivesThePhoneAccount() throws Exception {
        initSdk();
        String code = requestCode(PHONE);
        // A wrong code must raise only the error toast and no login callback; the real code from
        // requestCode then logs in.
        type("p_register_mobile_code_et", "000000");
        click("p_register_mobile_button");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(result.get());
        UserEntity user = codeLogin(code);
        assertEquals(PHONE, user.getAccount());
        assertEquals(server.accountInfo(PHONE).getString("uid"), user.getUid());
        // The phone login is the only stored account at this point, so entry 0 is it, and it must
        // be flagged as a mobile account.
        assertTrue(UserDbManager.getInstance().loadAllAccounts().get(0).isIsmobile());
    }

    /** Leaving the phone page for the account page while its code is being sent: the late reply is dropped. */
    @Test
    public void leavingThePhonePageWhileTheCodeIsSentDropsTheReply() throws Exception {
        initSdk();
        WXSDK.getInstance().autoLogin();
        type("p_register_mobile_et", PHONE);
        click("p_register_mobile_again");
        // The page changes after the code request is sent but before its reply; the check then
        // needs both the code issued on the server and the account page still in place.
        click("p_register_mobile_account");
        awaitReply();
        assertTrue(server.lastCode(PHONE) != null && view("p_login_username_et") != null);
    }

    @Test
    public void accountLoginFromThePhonePageRejectsAWrongPassword() throws Exception {
        accountPage();
        type("p_login_username_et", "player01");
        type("p_login_password_et", "wrong01");
        click("p_login_button");
        // A wrong password shows the message in a tip dialog rather than calling the listener;
        // closing the tip still leaves the result empty.
        assertEquals("密码错误", text("p_tips_text"));
        click("p_tips_button");
        assertNull(result.get());
        UserEntity user = accountLogin("player01", "secret01");
        assertEquals(server.accountInfo("player01").getString("uid"), user.getUid());
        // After the retry, the first stored account is the one just logged in.
        assertEquals("player01", UserDbManager.getInstance().loadAllAccounts().get(0).getAccount());
    }

    @Test
    public void registerGivesTheAccountAndShowsTheCredentials() throws Exception {
        initSdk();
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_account");
        click("p_login_register_tv");
        // The register page fills in a generated account and password, so the test waits until the
        // account field has text before reading both.
        waitFor(() -> view("p_register_account_et") != null && ((TextView) view("p_register_account_et")).length() > 0);
        String account = text("p_register_account_et"), password = text("p_register_password_et");
        click("p_register_cb");
        click("p_register_button");
        UserEntity user = next();
        assertEquals(server.accountInfo(account).getString("uid"), user.getUid());
        // The password shown on the page must be the one the server stored for the new account,
        // and the screenshot view repeats both after login.
        assertEquals(password, server.accountInfo(account).getString("password"));
        assertEquals(account, text("p_screenshot_account"));
        assertEquals(password, text("p_screenshot_password"));
    }

    @Test
    public void twoStepResetSetsTheNewPassword() throws Exception {
        initSdk();
        // A phone login saves an account, so after logout the next autoLogin opens the switch
        // page, and "more" leads back to the phone and account pages.
        codeLogin(requestCode(PHONE));
        WXSDK.getInstance().logout();
        WXSDK.getInstance().autoLogin();
        click("p_switch_account_more");
        click("p_register_mobile_account");
        click("p_login_find_password");
        type("p_reset_account_et", PHONE);
        // The first reset click, with only the account filled in, sends a code and shows the
        // masked phone; the second click, with the new password and that code, sets the password.
        click("p_reset_button");
        assertEquals("您的密保手机是138****5678,请查收", text("p_reset_mobile_number"));
        type("p_reset_pwd_et", "newpass1");
        type("p_reset_code_et", server.lastCode(PHONE));
        click("p_reset_button");
        assertEquals(PHONE, accountLogin(PHONE, "newpass1").getAccount());
        assertEquals("newpass1", server.accountInfo(PHONE).getString("password"));
    }

    @Test
    public void autoLoginShowsTheWelcomeThenLogsIn() throws Exception {
        String uid = storedAccount();
        WXSDK.getInstance().autoLogin();
        // With a stored account, autoLogin shows the welcome text and then logs in without any
        // click; the welcome view goes away afterwards.
        assertEquals("player01 登录中...", text("p_welcome_account"));
        assertEquals(uid, this.<UserEntity>next().getUid());
        waitFor(() -> view("p_welcome_switch") == null);
    }

    @Test
    public void welcomeSwitchOpensTheSwitchPageWhichLogsInBySession() throws Exception {
        String uid = storedAccount();
        WXSDK.getInstance().autoLogin();
        // Switching from the welcome page opens the switch page with the stored account filled in,
        // and its button logs in with the saved session.
        click("p_welcome_switch");
        assertEquals("player01", text("p_switch_account_username_et"));
        click("p_switch_account_button");
        assertEquals(uid, this.<UserEntity>next().getUid());
    }

    @Test
    public void switchWithAnExpiredSessionGoesToTheAccountPage() throws Exception {
        // storedAccount returns the uid, which the server uses to expire that session before the
        // switch login is tried.
        server.expireSession(storedAccount());
        WXSDK.getInstance().logout();
        WXSDK.getInstance().autoLogin();
        click("p_switch_account_button");
        // A refused session sends the player to the account page with the account filled in, while
        // the switch page closes and no callback fires.
        assertEquals("player01", text("p_login_username_et"));
        assertNull(view("p_switch_account_button"));
        assertNull(result.get());
    }

    @Test
    public void guestWarningLeadsToBindingOrContinues() throws Exception {
        initSdk();
        WXSDK.getInstance().autoLogin();
        click("p_register_mobile_tourist");
        // The tips button on the guest warning opens the binding page, which shows the new guest
        // account with its password field disabled.
        click("p_tips_button");
        String guest = UserDbManager.getInstance().loadAllAccounts().get(0).getAccount();
        assertEquals(guest, text("p_binding_username_et"));
        assertFalse(view("p_binding_pwd_et").isEnabled());
        assertNull(result.get());
        click("p_title_ll");
        // Closing the binding page through its title bar leads to the continue button, which
        // completes the guest login.
        click("p_tips_continue");
        assertEquals(guest, this.<UserEntity>next().getAccount());
    }
}
