/*
 * Collects device and app details as strings, such as model, OS and SDK version, network type,
 * screen size and app version name. getDeviceId derives one identifier and stores it in private
 * preferences, so later calls return the stored value. It tries the IMEI first, then the interface
 * MAC joined with the Android ID, then the Wi-Fi MAC, then the serial, and turns any non-IMEI
 * source into a UUID string. Most getters catch their own failures and return an empty string
 * instead of throwing.
 */
package com.wx.common.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils2 {

    /**
     * imei -》 网卡mac+androidId -》wifimac-》serial
     */
    public static String getDeviceId(Context context) {
        // Once a non-empty id is stored it is returned as is, so the fallback chain below runs
        // only when nothing has been stored yet.
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_id.xml", Context.MODE_PRIVATE);
        String device_id = sharedPreferences.getString("device_id_new", "");

        if (!TextUtils.isEmpty(device_id)) // 文件存储的 device_id 存在
        {
            Log.e("DeviceUtils", "device_id 已存在:" + device_id);
        } else {
            String imei = getImei(context);
            //imei获取失败或不存在
            if (TextUtils.isEmpty(imei)) {
                //对于低端手机的android_id存在相同的情况，用网卡mac+android_id 拼接
                String ethernetMac = getEthernetMac();
                String androidId = getAndroidId(context);
                // If both parts are empty the joined string is empty and the Wi-Fi MAC is tried
                // next; if only one part is empty, the other is used alone.
                String id = ethernetMac + androidId;
                //网卡mac和android_id都获取失败
                if (TextUtils.isEmpty(id)) {
                    id = getWifiMac(context);
                    //wifimac获取不成功
                    if (TextUtils.isEmpty(id)) {
                        id = getSerial();
                    }
                }
                // nameUUIDFromBytes is name-based, so the same source string always gives the same
                // UUID; if every source came back empty, a random UUID is used.
                device_id = generateDeviceId(id);
            } else {
                // An IMEI is stored directly, not hashed.
                device_id = imei;
            }
            // commit writes synchronously, so the id is on disk before this method returns.
            sharedPreferences.edit().putString("device_id_new", device_id).commit();
        }

        return device_id;
    }

    /**
     * 获取 从设备网络mac
     */
    public static String getEthernetMac() {
        String mac = "";
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface iF = interfaces.nextElement();
                // Only interfaces named wlan0 or eth0 are considered, in enumeration order.
                if (!"wlan0".equals(iF.getName()) && !"eth0".equals(iF.getName())) {
                    continue;
                }
                byte[] addr = iF.getHardwareAddress();
                // The first matching interface decides: if it has no hardware address, the method
                // returns empty without checking the other name.
                if (addr == null || addr.length == 0) {
                    return mac;
                }
                StringBuilder buf = new StringBuilder();
                for (byte b : addr) {
                    // Each byte becomes two uppercase hex digits and a colon, e.g. {0x0A, 0xFF}
                    // gives "0A:FF:"; the trailing colon is then removed and the result lowercased
                    // to "0a:ff".
                    buf.append(String.format("%02X:", b));
                }
                if (buf.length() > 0) {
                    buf.deleteCharAt(buf.length() - 1);
                }
                mac = buf.toString().toLowerCase(Locale.getDefault());
                break;
            }
        } catch (Exception e) {
        }
        return mac;
    }


    /**
     * 获取 wifi mac
     */
    public static String getWifiMac(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info != null ? info.getMacAddress() : "";
            // That fixed address string is treated the same as having no address.
            mac = (TextUtils.isEmpty(mac) || "02:00:00:00:00:00".equals(mac)) ? "" : mac;
        } catch (Exception e) {
        }
        return mac;
    }


    public static String getSerial() {
        String serial = "";
        // API 9 through 25 read the Build.SERIAL field; from API 26 Build.getSerial is called by
        // reflection, and a failure leaves serial empty. Below API 9 it stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Class<?> clazz = Class.forName("android.os.Build");
                Method method = clazz.getMethod("getSerial");
                // getSerial is static, so the receiver passed to invoke is ignored.
                serial = (String) method.invoke(clazz);
            } catch (Exception e) {
                // ignore
            }
        }
        // Build.UNKNOWN counts as no serial.
        return TextUtils.isEmpty(serial) || Build.UNKNOWN.equals(serial) ? "" : serial;
    }

    /**
     * 获取androidid
     */
    public static String getAndroidId(Context context) {
        String android_id = "";
        try {
            android_id = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }
        // That one fixed id is treated as absent and returned as an empty string.
        return "9774d56d682e549c".equals(android_id) ? "" : android_id;
    }


    /**
     * 由标识字符串生成UUID，为空时随机生成
     */
    private static String generateDeviceId(String id) {
        UUID uuid = null;
        try {
            if (!TextUtils.isEmpty(id)) {
                // Get the bytes of the ID
                byte[] idBytes = id.getBytes("utf8");
                uuid = UUID.nameUUIDFromBytes(idBytes);
            } else {
                uuid = UUID.randomUUID();
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            uuid = UUID.randomUUID();
        }
        return uuid.toString();
    }


    public static String getNetworkType(Context context) {
        String netType = "";
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // With no active network getActiveNetworkInfo returns null, this call throws, and the
            // result stays empty.
            netType = networkInfo.getTypeName();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netType;
    }


    /**
     * 获取Imei
     */
    public static String getImei(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null) {
            String imei = "";
            try {
                // The IMEI is read only on API 28 and below; newer versions and any exception,
                // such as a missing permission, give an empty string. getDeviceId itself may
                // return null, which callers check with TextUtils.isEmpty.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    return mTelephonyMgr.getDeviceId();
                }
            } catch (Exception e) {
                return imei;
            }
        }
        return "";
    }

    public static String getModel() {
        String model = Build.MODEL;
        try {
            // The model is URL-encoded, so a space becomes '+'; an encoding failure gives
            // "unknown".
            model = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            model = "unknown";
        }
        return model;
    }

    public static String getOsName() {
        return "Android";
    }

    public static String getSdkVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    public static String getOsVersion() {
        String osVersion = "";
        try {
            osVersion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return osVersion;
    }

    public static String getAppVersion(Context context) {
        String vCode = "";
        try {
            // Reads versionName of this app's own package; if the package is not found the result
            // stays empty.
            vCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vCode;
    }

    public static String getScreenResolution(Context context) {
        String resolution = "";
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            // Joins the width and height of the default display, e.g. "1080x1920".
            resolution = defaultDisplay.getWidth() + "x" + defaultDisplay.getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resolution;
    }

}
