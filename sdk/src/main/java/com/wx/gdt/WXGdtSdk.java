/*
 * Lazily creates one shared instance that forwards app start, registration and purchase events to
 * the static GDTAction API. initApplication must run first, because the event methods only pass an
 * action name, plus a value for purchases, and write a log line.
 */
package com.wx.gdt;

import android.content.Context;
import android.util.Log;

import com.qq.gdt.action.GDTAction;

import org.json.JSONObject;

public class WXGdtSdk {

    private static final String TAG = "gdt_action";

    private static WXGdtSdk instance = null;

    public static WXGdtSdk getInstance() {
        if (instance == null) {
            synchronized (WXGdtSdk.class) {
                if (instance == null) {
                    instance = new WXGdtSdk();
                }
            }
        }
        return instance;
    }

    public void initApplication(Context mContext, String yourUserActionSetID,String yourAppSecretKey){
        GDTAction.init(mContext, yourUserActionSetID, yourAppSecretKey);
        // 不在日志中输出 AppSecretKey
        Log.e(TAG, "执行初始化 GDTAction.init,UserActionSetID="+yourUserActionSetID);
    }

    public void onResume(){
        GDTAction.logAction("START_APP");
        Log.e(TAG, "执行激活,启动 GDTAction.logAction(ActionType.START_APP)");
    }

    public void onRegister(){
        GDTAction.logAction("REGISTER");
        Log.e(TAG, "执行注册 GDTAction.logAction(ActionType.REGISTER)");
    }

    /**
     * The money string must hold a whole number; input such as "12.50" makes parseInt throw, the
     * exception is caught, and no PURCHASE action is sent.
     */
    public void onPurchase(String money){
        try {
            JSONObject param = new JSONObject();
            // Converts whole units to cents, for example "12" becomes 1200.
            param.put("value", Integer.parseInt(money)*100); // 实际交易产生的价值,单位 分/cent
            GDTAction.logAction("PURCHASE", param);
            Log.e(TAG, "执行付费 GDTAction.logAction(ActionType.PURCHASE)");
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
        }

    }

}
