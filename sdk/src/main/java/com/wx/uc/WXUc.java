/*
 * A lazily created singleton that forwards game lifecycle, register, role, level-up and payment
 * events to the Gism SDK, logging each call under one tag. Register and pay events are always
 * reported as successful, and init sets the app channel to "wx".
 */
package com.wx.uc;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.gism.sdk.GismConfig;
import com.gism.sdk.GismEventBuilder;
import com.gism.sdk.GismSDK;

public class WXUc {

	private static WXUc instance = null;
	private static final String TAG = "uc_action";
	

	/**
	 * The outer null test skips locking once the instance exists; the inner test stops two threads
	 * that both passed it from each creating an instance.
	 */
	public static WXUc getInstance() {
		if (instance == null) {
			synchronized (WXUc.class) {
				if (instance == null) {
					instance = new WXUc();
				}
			}
		}
		return instance;
	}
	
	public void initApplication(Application app, String gameName, String gameId) {
		Log.e(TAG, "执行 UC init");
		// Any null or empty argument returns without calling GismSDK.init and without reporting an
		// error to the caller.
		if (app == null || TextUtils.isEmpty(gameName) || TextUtils.isEmpty(gameId)) {
			return;
		}
		GismSDK.init(GismConfig.newBuilder(app)
                .appID(gameId)
                .appName(gameName)
                .appChannel("wx")
                .build());
	}
	
	public void onLaunchApp() {
		Log.e(TAG, "执行 UC onLaunchApp");
		GismSDK.onLaunchApp();
	}
	
	public void onRegisterEvent() {
		Log.e(TAG, "执行 UC onRegisterEvent");
		GismSDK.onEvent(GismEventBuilder.onRegisterEvent()//注册
                .isRegisterSuccess(true)
                .registerType("wx")
                .build());
	}
	
	public void onRoleEVent() {
		Log.e(TAG, "执行 UC onRoleEVent");
		GismSDK.onEvent(GismEventBuilder.onRoleEVent()
                .build());
	}
	
	/**
	 * The level string must be a whole number: "12" is sent as 12, while "12.5" or null makes
	 * parseInt throw NumberFormatException.
	 */
	public void onUpgradeEvent(String level) {
		Log.e(TAG, "执行 UC onUpgradeEvent");
		GismSDK.onEvent(GismEventBuilder.onUpgradeEvent()//升级
                .level(Integer.parseInt(level))
                .build());
	}
	
	/**
	 * The money string is parsed as a float, so "6.00" becomes 6.0; a non-numeric string throws
	 * NumberFormatException and null throws NullPointerException.
	 */
	public void onPayEvent(String money) {
		Log.e(TAG, "执行 UC onPayEvent");
		GismSDK.onEvent(GismEventBuilder.onPayEvent()//支付
                .isPaySuccess(true)
                .payAmount(Float.parseFloat(money))
                .build());
	}
	
	public void onExit(){
		Log.e(TAG, "执行 UC onExit");
		GismSDK.onExitApp();
	}
}
