/*
 * Broadcast receiver, reached through one lazily created instance, that reports connectivity
 * changes to a single listener. register stores the listener and subscribes the instance to Wi-Fi
 * state, Wi-Fi network state and connectivity broadcasts, and unregister reverses both. Only
 * connectivity broadcasts reach the listener: a connected and available network gives onConnected,
 * and anything else gives onDisconnected.
 */
package com.wx.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import com.wx.sdk.utils.LogUtils;

/**
 * 监听wifi的打开与关闭，与wifi连接状态的变化
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Set by register and cleared by unregister; onReceive assumes it is set while the receiver is
     * registered.
     */
    NetworkChangeListener listener;

    public interface NetworkChangeListener{
        void onDisconnected();      //断开了
        void onConnected();         //恢复了
    }

    private static NetworkChangeReceiver instance;

    public static NetworkChangeReceiver getInstance(){
        if(instance == null){
            synchronized(NetworkChangeReceiver.class) {
                if(instance == null) {
                    instance = new NetworkChangeReceiver();
                }
            }
        }
        return instance;
    }

    /**
     * 注册接收器
     * @param context
     * @param listener
     */
    public void register(Context context,NetworkChangeListener listener){
        // The listener is stored first because the connectivity broadcast is sticky and may be
        // delivered as soon as registerReceiver runs.
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        //wifi 打开与关闭状态
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        //获取wifi连接状态的广播
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        //网络连接状态变化的广播
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registers the shared instance rather than this; they are the same object when register
        // is called on getInstance().
        context.registerReceiver(NetworkChangeReceiver.getInstance(), filter);
    }

    /**
     * 注销广播接收器
     * @param context
     */
    public void unregister(Context context){
        // unregisterReceiver throws IllegalArgumentException if the instance is not registered
        // with this context.
        context.unregisterReceiver(NetworkChangeReceiver.getInstance());
        listener = null;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        //WiFi的打开与关闭，与wifi热点无关
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int wifiState = intent.getIntExtra(
                    WifiManager.EXTRA_WIFI_STATE, 0);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_DISABLED:
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    break;
            }
        }
        // wifi连接上与否 wifi broadcastreceiver
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Parcelable parcelableExtra = intent
                    .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != parcelableExtra) {
                NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                NetworkInfo.State state = networkInfo.getState();
                boolean isConnected = state == NetworkInfo.State.CONNECTED;
                if (isConnected) {
                } else {
                }
            }
        }
        // 移动数据开启和wifi的开启与关闭
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (info != null) {
                // Any connected and available network counts as connected, but only Wi-Fi and
                // mobile are logged. A disconnect logs the type name, which is empty for other
                // network types.
                if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                    if(info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE){
                        LogUtils.i("TAG",describeNetworkType(info.getType())+"连上");
                    }
                    //连接上了。
                    listener.onConnected();
                } else {
                    LogUtils.i("TAG",describeNetworkType(info.getType())+"断开");
                    //已经断开了。
                    listener.onDisconnected();
                }
            }
        }

    }

    /**
     * 返回网络类型
     * @param networkType
     * @return
     */
    private String describeNetworkType(int networkType) {
        // Returns an empty string for any type other than mobile and Wi-Fi.
        String description = "";
        switch(networkType) {
            case ConnectivityManager.TYPE_MOBILE:
                description += "3G网络数据";
                break;
            case ConnectivityManager.TYPE_WIFI:
                description += "WIFI网络";
                break;
        }
        return description;
    }
}
