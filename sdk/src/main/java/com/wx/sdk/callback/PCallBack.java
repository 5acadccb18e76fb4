/*
 * Base HTTP callback that shows a loading dialog on the current SDK activity before each request
 * and dismisses it on completion. Server failures become a toast or an OK dialog, and network
 * errors log and toast a fixed notice.
 */
package com.wx.sdk.callback;

import android.widget.Toast;

import com.wx.sdk.common.SdkController;
import com.wx.sdk.model.HttpStatus;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PAlertManager;
import com.wx.sdk.utils.PTools;
import okhttp3.Request;

public abstract class PCallBack<T> extends PHttpCallback<T> {
	private static final String TAG = "PCallBack";
	protected static final int SESSION_TIMEOUT = 1110;
	/** 加载框对象 */
	private PAlertManager pAlertManager = null;
	
	@Override 	
	public void onRequestBefore() {
		pAlertManager = new PAlertManager();
		pAlertManager.showLoadingView(SdkController.getActivity(), "加载中..");
	}
	
	@Override
	public void onComplete() {
		// Clearing the field makes a second onComplete call do nothing.
		if(pAlertManager != null) {
			pAlertManager.dissmissLoadingView();
			pAlertManager = null;			
		}
	}
	
	@Override
	public void onFailure(HttpStatus httpStatus) {
		if(httpStatus != null) {
			try {
				String msg = httpStatus.getData().getMsg();
				boolean longmsg = httpStatus.getData().getLongmsg();
				int errorCode = httpStatus.getData().getErrorcode();
				LogUtils.e(TAG, "errorcode:" + errorCode + ";msg:" + msg);
				// A short message with a code below 4000 becomes a toast, while a long message or
				// a code of 4000 or more opens a dialog. For example, code 1110 without longmsg
				// toasts and code 4001 shows the dialog.
				if(!longmsg&&errorCode<4000){
					Toast.makeText(SdkController.getActivity(), msg, Toast.LENGTH_SHORT).show();
				}else{
					PAlertManager.showMessageOK(SdkController.getActivity(), msg,null);
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
		
	@Override
	public void onError(Request request, Exception e) {
		if(e != null) {
			LogUtils.d(TAG, e.getMessage() + "当前网络异常,请检查网络设置");
		}
		PTools.showToast(SdkController.getActivity(), "当前网络异常,请检查网络设置");
	}
}
