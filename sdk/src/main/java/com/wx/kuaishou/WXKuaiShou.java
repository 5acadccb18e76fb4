/*
 * Lazily creates one shared instance that passes game events to TurboAgent. initApplication sets
 * up the agent, and the event methods forward their arguments unchanged, so they depend on that
 * setup. The deprecated methods report app activation and each Activity's resume and pause.
 */
package com.wx.kuaishou;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class WXKuaiShou {

    private static final String TAG = "kuaishou_action";

    private static WXKuaiShou instance = null;

    public static WXKuaiShou getInstance() {
        if (instance == null) {
            synchronized (WXKuaiShou.class) {
                if (instance == null) {
                    instance = new WXKuaiShou();
                }
            }
        }
        return instance;
    }

    public void initApplication(Context context, String app_name, String appid) {
        Log.e(TAG, "执行 快手 init");
        // If the context is null or either string is empty, setup is skipped with only the log
        // line above. The app name also serves as the channel.
        if (context != null && !TextUtils.isEmpty(app_name) && !TextUtils.isEmpty(appid))
            TurboAgent.init(TurboConfig.TurboConfigBuilder
                    .create(context)
                    .setAppId(appid)
                    .setAppName(app_name)
                    .setAppChannel(app_name)
                    // 注：发布时要设置为false
                    .setEnableDebug(true)
                    .build());
    }

    @Deprecated
    public void onCreate() {
        Log.e(TAG, "执行 快手 onCreate");
        TurboAgent.onAppActive();
    }

    @Deprecated
    public void onResume(Activity activity) {
        Log.e(TAG, "执行 快手 onResume");
        TurboAgent.onPageResume(activity);
    }

    @Deprecated
    public void onPause(Activity activity) {
        Log.e(TAG, "执行 快手 onPause");
        TurboAgent.onPagePause(activity);
    }

    /**
     * One call sends two events: a registration and a role creation for role_name.
     */
    public void setRegister(String role_name){
        Log.e(TAG, "执行 快手 register");
        // 调用注册事件接口
        TurboAgent.onRegister();
        //创建角色时，传入角色名进行上报
        TurboAgent.onGameCreateRole(role_name);
    }

    /**
     * The level must parse as an int, so "12" reports level 12. A non-numeric string throws
     * NumberFormatException to the caller, since nothing here catches it.
     */
    public void setUpgrade(String level){
        Log.e(TAG, "执行 升级 Upgrade");
        //角色升级时，传入等级进行上报
        TurboAgent.onGameUpgradeRole(Integer.parseInt(level));
    }

    /**
     * payAmount is parsed as a double, so "6.5" is sent as 6.5. Unparsable input throws to the
     * caller.
     */
    public void setPurchase(String payAmount){
        Log.e(TAG, "执行 快手 purchase");
        // 对订单的行为跟踪。包括传递订单价格。
        TurboAgent.onPay(Double.parseDouble(payAmount));
    }
}
