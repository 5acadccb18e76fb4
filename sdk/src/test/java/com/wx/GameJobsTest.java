package com.wx;

import com.wx.platform.WXCommPlatform;
import com.wx.platform.callback.WXInitListener;
import com.wx.platform.callback.WXLoginListener;
import com.wx.platform.model.WXUser;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/** The game's jobs, through WXCommPlatform as a game Activity calls it. */
public class GameJobsTest extends TestSupport {

    private final AtomicReference<Object> result = new AtomicReference<>();

    /** Init: settings, URL config, channel init, SDK init; the listener hears success. */
    protected void init() throws InterruptedException {
        WXCommPlatform.getInstance().onCreate(activity, new WXInitListener() {
            public void onInitSuccess() { result.set("init"); }
            public void onInitFailure(String msg) { result.set(msg); }
        });
        waitFor(() -> result.get() != null);
        assertEquals("init", result.getAndSet(null));
    }

    @Test
    public void initThenGuestLoginGivesTheUser() throws Exception {
        init();
        server.remindGuest = false;
        WXCommPlatform.getInstance().login(activity, new WXLoginListener() {
            public void onLoginSuccess(WXUser user) { result.set(user); }
            public void onLoginFailure(String msg) { result.set(msg); }
        });
        click("p_register_mobile_tourist");
        waitFor(() -> result.get() != null);
        WXUser user = (WXUser) result.get();
        assertEquals(server.accountInfo(user.getName()).getString("uid"), user.getUid());
    }
}
