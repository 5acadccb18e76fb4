/*
 * Abstract callback for the platform's main operations, where each result arrives as an integer
 * status plus text. Status values come in OK/ERROR pairs, and the TXT_ strings hold matching
 * Chinese messages that can be passed as msg.
 */
package com.wx.platform.callback;

import android.os.Handler;

/**
 * Every method is abstract with no default body, so a subclass must implement all of them,
 * including ones for operations it never uses.
 */
public abstract class WXCallBackListener {

	/**
	 * 初始化成功
	 */
	public static final int WX_Initialize_OK = 1;
	/**
	 * 初始化失败
	 */
	public static final int WX_Initialize_ERROR = 2;



	/**
	 * 登录成功
	 */
	public static final int WX_Login_USER_SUCCESS = 7;
	/**
	 * 登录失败
	 */
	public static final int WX_Login_USER_ERROR = 8;

	/**
	 * 注销成功
	 */
	public static final int WX_LogoutCallBack_OK = 10;
	/**
	 * 注销失败
	 */
	public static final int WX_LogoutCallBack_ERROR = 11;

	/**
	 * 支付成功
	 */
	public static final int WX_PayProcess_OK = 12;
	/**
	 * 支付失败
	 */
	public static final int WX_PayProcess_ERROR = 13;

	/**
	 * 展示成功
	 */
	public static final int WX_ShowDashboard_OK = 16;
	/**
	 * 展示失败
	 */
	public static final int WX_ShowDashboard_ERROR = 17;

	/**
	 * 切换账号成功
	 */
	public static final int WX_Switchingaccount_OK = 18;
	/**
	 * 切换账号失败
	 */
	public static final int WX_Switchingaccount_ERROR = 20;

	/**
	 * 上传用户信息成功
	 */
	public static final int WX_SubmitUserInfo_OK = 21;
	/**
	 * 上传用户信息失败
	 */
	public static final int WX_SubmitUserInfo_ERROR = 22;

	/**
	 * 返回键处理成功
	 */
	public static final int WX_KeyBack_OK = 23;

	/**
	 * 返回键处理失败
	 */
	public static final int WX_KeyBack_ERROR = 24;

	/**
	 * 退出成功
	 */
	public static final int WX_Exit_OK = 25;

	/**
	 * 退出失败
	 */
	public static final int WX_Exit_ERROR = 26;

	/**
	 * The status codes above are distinct but not contiguous (switching-account ERROR is 20, not
	 * 19), so compare against the named constants rather than by range or arithmetic.
	 */
	public static final String TXT_Initialize_OK = "初始化成功";
	public static final String TXT_Initialize_ERROR = "初始化失败";

	public static final String TXT_USER_SUCCESS = "登录成功";
	public static final String TXT_Login_USER_ERROR = "登录失败";


	public static final String TXT_LogoutCallBack_OK = "注销成功";
	public static final String TXT_LogoutCallBack_ERROR = "注销失败";

	public static final String TXT_PayProcess_OK = "支付成功";
	public static final String TXT_PayProcess_ERROR = "支付失败";

	public static final String TXT_ShowDashboard_OK = "展示成功";
	public static final String TXT_ShowDashboard_ERRORR = "展示失败";

	public static final String TXT_SubmitUserInfo_OK = "上传成功";
	public static final String TXT_SubmitUserInfo_ERROR = "上传失败";


	public static final String TXT_Exit_OK = "退出成功";
	public static final String TXT_Exit_ERROR = "退出失败";

	/**
	 * No status constant pairs with this text or with the permission text below; both stand alone.
	 */
	public static final String TXT_NET_ERROR = "当前网络连接失败";

	public static final String TXT_Permission_ERROR = "权限授权失败";

	public static final String TXT_Switchingaccount_OK = "切换成功";
	public static final String TXT_Switchingaccount_ERROR = "切换失败";


	/**
	 * Static and public, so one Handler is shared by every subclass and instance; this class never
	 * assigns it, so it stays null until some caller sets it.
	 */
	public static Handler mHandler;

	public abstract void OnInitializeListener(int status, String msg);

	public abstract void OnSubmitUserInfoListener(int status, String msg);

	/**
	 * Carries name, nickname and token; the switching-account callback below has the same shape
	 * but passes userid where this passes token.
	 */
	public abstract void OnLoginListener(int status, String username, String usernick,String token, String msg);

	public abstract void OnLogoutListener(int status, String msg);
	/**
	 * The order string travels with the status so the outcome can be matched to the payment
	 * request.
	 */
	public abstract void OnPayProcessListener(int status, String order, String msg);

	public abstract void OnExitListener(int status, String msg);

	public abstract void OnNoExitViewListener();

	public abstract void OnShowDashboardListener(int status, String msg);

	public abstract void OnSwitchingaccountListener(int status, String username, String usernick,String userid, String msg);



}
