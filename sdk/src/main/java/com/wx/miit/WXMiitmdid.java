/*
 * Obtains the device OAID through MdidSdkHelper and caches it for later reads. setDeviceId starts
 * the helper with this object as its listener and logs any listed error code the helper returns.
 * The identifier itself arrives later through OnSupport, possibly on another thread. getOAID
 * returns "0" until a supported result has arrived.
 */
package com.wx.miit;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class WXMiitmdid implements IIdentifierListener {

    private static final String TAG = "msa_action";

    private static WXMiitmdid instance = null;

    /**
     * The field is volatile so that a value written by the OnSupport callback is visible to
     * callers of getOAID on other threads. The value "0" means no identifier has arrived yet.
     */
    private volatile String oaid = "0";

    public static WXMiitmdid getInstance() {
        if (instance == null) {
            synchronized (WXMiitmdid.class) {
                if (instance == null) {
                    instance = new WXMiitmdid();
                }
            }
        }
        return instance;
    }

    public void setDeviceId(Context cxt) {
        Log.e(TAG, "执行 miit InitSdk");
        int nres = CallFromReflect(cxt);

        // Only the five listed codes produce a message. Any other result, including success,
        // passes silently.
        if (nres == 1008612) {
            Log.e(TAG, "Error: 不支持的设备");
        }
        else if (nres == 1008613) {
            Log.e(TAG, "Error: 加载配置文件出错");
        }
        else if (nres == 1008611) {
            Log.e(TAG, "Error: 不支持的设备厂商");
        }
        else if (nres == 1008614) {
            Log.e(TAG, "Error: 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程");
        }
        else if (nres == 1008615) {
            Log.e(TAG, "Error: 反射调用出错");
        }
    }

    /**
     * 返回值：
     * INIT_ERROR_RESULT_DELAY (1008614):表示获取接口是异步的，  结果会在回调中返回；
     * INIT_ERROR_MANUFACTURER_NOSUPPORT (1008611): 不支持的设备厂商；
     * INIT_ERROR_DEVICE_NOSUPPORT  (1008612): 不支持的设备；
     * INIT_ERROR_LOAD_CONFIGFILE   (1008613): 加载配置文件出错；
     * INIT_HELPER_CALL_ERROR       (1008615): 反射调用出错；
     */
    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }



    //OAID 结果通过OnSupport回调函数获得
    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        Log.e(TAG, "isSupport: "+isSupport+";IdSupplier: "+_supplier);
        // A null supplier or an unsupported device leaves the cached value unchanged, so getOAID
        // keeps returning "0" or an earlier OAID.
        if(_supplier != null && isSupport){
            oaid = _supplier.getOAID();
        }
    }

    public String getOAID() {
        return oaid;
    }

}


/**
 *    注册代码
 *    WXMiitmdid instance = WXMiitmdid.getInstance();
 *    instance.setDeviceId(this);
 */
