/*
 * Singleton that passes host-app lifecycle and game events on to the ad, push, share and analytics
 * plugin singletons, using keys in the shared WXSetting held by WXControlCenter. initSdks runs
 * with the Application and loads the config first if the setting is empty. register follows
 * channel init and needs an Activity. The other methods forward activity create, resume and pause,
 * role events and purchases. Plugin setup is gated by isValidConfig, while the event methods call
 * their plugins directly.
 */
package com.wx.platform.control;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.wx.common.tools.LogTools;
import com.wx.platform.model.SubmitData;
import com.wx.platform.model.WXSetting;
import com.wx.platform.plugin.BaiduPlugin;
import com.wx.platform.plugin.GdtPlugin;
import com.wx.platform.plugin.KuaiShouPlugin;
import com.wx.platform.plugin.MiitPlugin;
import com.wx.platform.plugin.PushPlugin;
import com.wx.platform.plugin.SharePlugin;
import com.wx.platform.plugin.TouTiaoPlugin;
import com.wx.platform.plugin.UcPlugin;

public class ApplicationRegistry {
	
	/**
	 * Created lazily by getInstance, where the double-checked lock stops two threads from each
	 * building an instance.
	 */
	private static ApplicationRegistry instance = null;
	
	private ApplicationRegistry(){}
	
	public static ApplicationRegistry getInstance() {
		if (instance == null) {
			synchronized (ApplicationRegistry.class) {
				if (instance == null) {
					instance = new ApplicationRegistry();
				}
			}
		}
		
		return instance;
	}
	
	
	/**
	 * SDK支撑
	 * @param app
	 */
	public void initSdks(Application app){
		WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
		
		// An empty setting (isSuccessful false) calls WXControlCenter.initConfig before the plugin
		// checks below.
		if(!wxSetting.isSuccessful()){
			loadConfig(app);
		}
		
		//广点通
		if(isValidConfig("gdt_userId", wxSetting) && isValidConfig("gdt_appSecretKey", wxSetting)){
			GdtPlugin.getInstance().initApplication(app,wxSetting.getString("gdt_userId"),wxSetting.getString("gdt_appSecretKey"));
		}
		
		//分享
		if(isValidConfig("share_appKey", wxSetting) && isValidConfig("share_appSecret", wxSetting)) {
			SharePlugin.getInstance().initApplication(app, wxSetting.getString("share_appKey"), wxSetting.getString("share_appSecret"));
		}
		
		//推送
		if(isValidConfig("push_pushSecret",wxSetting)){
			PushPlugin.getInstance().init(app, wxSetting.getString("push_pushSecret"));
		}
		
		//UC
		if(isValidConfig("uc_appName",wxSetting) && isValidConfig("uc_appId",wxSetting)){
			UcPlugin.getInstance().initApplication(app,wxSetting.getString("uc_appName"),wxSetting.getString("uc_appId"));
		}
		
		//百度
		if(isValidConfig("baidu_appId",wxSetting) && isValidConfig("baidu_appSecret",wxSetting)){
			BaiduPlugin.getInstance().initApplication(app, wxSetting.getString("baidu_appId"), wxSetting.getString("baidu_appSecret"));
		}
		
		// Device id setup runs on every call, whatever the config holds.
		MiitPlugin.getInstance().initDeviceId(app);


	}

	/**
	 * 渠道初始化后调用一次（WXControlCenter.init）
	 */
	public void register(Activity act){
		// UC, Kuaishou and Toutiao use the same key checks as initSdks. Kuaishou and Toutiao are
		// given the Activity here.
		WXSetting wxSetting = WXControlCenter.getInstance().getWxSetting();
		
		if(isValidConfig("uc_appName",wxSetting) && isValidConfig("uc_appId",wxSetting)){
			UcPlugin.getInstance().launchApp();
		}

		// Runs after the UC launch and before the Kuaishou and Toutiao setup.
		RoleDataSubmitter.getInstance().release();

		//快手
		if(isValidConfig("kuaishou_appId",wxSetting) && isValidConfig("kuaishou_appName",wxSetting)){
			// The arguments go name first, then id, while the check reads id first; Toutiao below
			// takes the same order.
			KuaiShouPlugin.getInstance().initApplication(act, wxSetting.getString("kuaishou_appName"), wxSetting.getString("kuaishou_appId"));
		}

		//头条
		if(isValidConfig("toutiao_appName", wxSetting) && isValidConfig("toutiao_appId", wxSetting)){
			TouTiaoPlugin.getInstance().initApplication(act, wxSetting.getString("toutiao_appName"), wxSetting.getString("toutiao_appId"));
		}


	}
	
	/**
	 * Push is the only plugin told about activity creation.
	 */
	public void onActivityCreate(Activity activity) {

		PushPlugin.getInstance().create(activity);

	}

    public void submitRoleData(Activity activity, SubmitData data) {
		// Only these three type ids are handled; any other type id does nothing.
		switch(data.getTypeId()) {
			case SubmitData.TYPEID_ENTER_SERVER:
			    LogTools.e("Data", "submitRoleData;@type:SubmitData.TYPEID_ENTER_SERVER");
				// Enter-server data goes only to RoleDataSubmitter, not to the plugins.
				RoleDataSubmitter.getInstance().submitRoleData(data);
				break;
			case SubmitData.TYPEID_CREATE_ROLE:
                LogTools.e("Data", "submitRoleData;@type:SubmitData.TYPEID_CREATE_ROLE");
				GdtPlugin.getInstance().onRegister();
				// An empty or null sdk uid is sent as alias "0", so addAlias gets a value either
				// way.
				PushPlugin.getInstance().addAlias(activity, "UserId", TextUtils.isEmpty(data.getSdkUid()) ? "0" : data.getSdkUid());
				TouTiaoPlugin.getInstance().setRegister();
				UcPlugin.getInstance().registerEvent();
				UcPlugin.getInstance().roleEvent();
				BaiduPlugin.getInstance().onRegisterEvent();
				BaiduPlugin.getInstance().onRoleEvent();
				KuaiShouPlugin.getInstance().setRegister(data.getRoleName());
				break;
			case SubmitData.TYPEID_LEVELUP:
                LogTools.e("Data", "submitRoleData;@type:SubmitData.TYPEID_LEVELUP");
				UcPlugin.getInstance().upgradeEvent(data.getRoleLevel());
				BaiduPlugin.getInstance().onUpgradeEvent();
				KuaiShouPlugin.getInstance().setUpgrade(data.getRoleLevel());
				break;
		}
    }

    /**
     * Sends amount as a purchase event to every plugin, with no config check.
     */
    public void onPurchase(String amount) {
		// The amount string is passed on as is; Baidu's pay event gets no amount.
		GdtPlugin.getInstance().onPurchase(amount);
		TouTiaoPlugin.getInstance().setPurchase(amount);
		UcPlugin.getInstance().payEvent(amount);
		BaiduPlugin.getInstance().onPayEvent();
		KuaiShouPlugin.getInstance().setPurchase(amount);
	}

	/**
	 * Resume forwards to three plugins, but pause only reaches Toutiao and Kuaishou.
	 */
	public void onResume(Activity activity) {
		GdtPlugin.getInstance().onResume();
		TouTiaoPlugin.getInstance().onResume(activity);
		KuaiShouPlugin.getInstance().onResume(activity);
	}

	public void onPause(Activity activity) {
		TouTiaoPlugin.getInstance().onPause(activity);
		KuaiShouPlugin.getInstance().onPause(activity);
	}
	
	private void loadConfig(Context context) {
		WXControlCenter.getInstance().initConfig(context);
	}
	
	/**
	 * A key counts as set only when its value is non-empty and not "0". WXSetting.getString
	 * returns "" for a missing key, so a missing, empty or "0" value all disable the plugin.
	 */
	private boolean isValidConfig(final String key, final WXSetting wxSetting) {
		return !"0".equals(wxSetting.getString(key)) && !TextUtils.isEmpty(wxSetting.getString(key));
	}
	
}
