/*
 * Gathers device identifiers plus small display and network helpers for an Android app.
 * getDeviceId builds one stable id by trying IMEI, then a MAC from network interfaces, the Android
 * ID, the WifiManager MAC and the build serial in that order, and caches the result in the private
 * "device_id.xml" preferences so later calls skip the lookup. DeviceUuidFactory keeps its own
 * separate key in the same file and falls back to getDeviceId. The lookup helpers catch their own
 * failures and report a missing value as an empty string, or possibly null for the IMEI.
 */
package com.wx.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils {

    /**
     * Preference file shared by getDeviceId and DeviceUuidFactory; the two use different keys
     * inside it.
     */
    private static final String PREFS_FILE = "device_id.xml";

    /**
     * Key under which DeviceUuidFactory stores its UUID string; getDeviceId never reads it.
     */
    private static final String PREFS_DEVICE_ID = "device_id";

    /**
     * Key for the cached result of getDeviceId.
     */
    private static final String PREFS_DEVICE_ID_NEW = "device_id_new";

    /**
     * Returns the cached id when present, otherwise computes, stores and returns one, so the value
     * stays fixed as long as the app's data is kept.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                PREFS_FILE, Context.MODE_PRIVATE);
        String id = prefs.getString(PREFS_DEVICE_ID_NEW, "");

        // An IMEI found here is stored and returned as is; only ids from the later fallbacks are
        // turned into UUIDs.
        if (TextUtils.isEmpty(id)) {

            // 先获取 IMEI
            id = getImei(context);

            // 没有的话再获取MAC地址
            if (TextUtils.isEmpty(id)) {

                // 使用 NetworkInterface 获取
                id = getMacAddressFromNetworkInterface();
                if (TextUtils.isEmpty(id)) {
                    id = getAndroidId(context);
                    if (TextUtils.isEmpty(id)) {
                        id = getMacAddressFromWifiManager(context);
                        if (TextUtils.isEmpty(id)) {
                            id = getSerial();
                        }
                    }
                }
                // 如果都没有则自动生成
                if (TextUtils.isEmpty(id)) {
                    // Reached when every source is empty; this random UUID only stays stable
                    // because it is persisted below.
                    id = UUID.randomUUID().toString();
                } else {
                    try {
                        // Turns the found MAC, Android ID or serial into a name-based (MD5,
                        // version 3) UUID so all fallbacks come back in the same 36-character
                        // form.
                        id = UUID.nameUUIDFromBytes(id.getBytes("utf8")).toString();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        id = UUID.randomUUID().toString();
                    }
                }
            }
            // commit() writes synchronously, so the id is on disk before it is returned, and the
            // empty check above then skips the lookup on every later call.
            prefs.edit().putString(PREFS_DEVICE_ID_NEW, id).commit();
        }
        return id;
    }

    /**
     * 从网络接口获取MAC地址
     */
    public static String getMacAddressFromNetworkInterface() {
        // Stays empty unless a matching interface yields a full address.
        String macSerial = "";

        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface nif = interfaces.nextElement();

                // Only the first interface named wlan0 or eth0 is used; the loop stops there
                // whether or not it had an address.
                if ("wlan0".equals(nif.getName()) || "eth0".equals(nif.getName())) {
                    byte[] macBytes = nif.getHardwareAddress();
                    // A matching interface without a hardware address ends the search at once,
                    // even if the other name could still appear later.
                    if (macBytes == null || macBytes.length == 0) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Each byte becomes two upper-case hex digits and a colon, e.g. bytes
                        // 0x0A, 0xFF give "0A:FF:".
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        // Drops the trailing colon, so "0A:FF:" becomes "0A:FF", which is then
                        // lower-cased to "0a:ff".
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    macSerial = res1.toString().toLowerCase(Locale.getDefault());
                    break;
                }
            }
        } catch (Exception ex) {
        }

        return macSerial;
    }

    /**
     * Asks WifiManager for the current connection's MAC; a null service or connection info throws,
     * is caught, and gives an empty string.
     */
    public static String getMacAddressFromWifiManager(Context context) {
        try {
            String mac = ((WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            // 过滤系统返回的默认占位地址
            if (!TextUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                return mac;
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    public static String getSerial() {
        String serial = "";

        // On API 9 through 25 the static Build.SERIAL field is read; below API 9 serial stays
        // empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            serial = Build.SERIAL;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// android 8.0以上
            try {
                Class<?> c = Class.forName("android.os.Build");
                // From API 26 the value comes from Build.getSerial() through reflection; the
                // method is static, so the object passed to invoke is ignored, and any failure,
                // such as a denied permission wrapped in InvocationTargetException, leaves serial
                // empty.
                Method get = c.getMethod("getSerial");

                serial = (String) get.invoke(c);
            } catch (Exception e) {
            }
        }

        if (TextUtils.isEmpty(serial)) {
            return "";
        }
        // Build.UNKNOWN is the platform's placeholder for an unavailable build property, so it is
        // treated like no value.
        if (Build.UNKNOWN.equals(serial)) {
            return "";
        }

        return serial;
    }


    public static String getAndroidId(Context context) {
        String androidId = "";

        try {
            // Reads the ANDROID_ID key from the System settings table; an exception leaves the
            // empty default.
            androidId = Settings.System.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
        }

        // This one specific Android ID is treated as missing so getDeviceId moves on to the next
        // source.
        if (TextUtils.equals("9774d56d682e549c", androidId)) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * Gives false for a null context or when there is no active network, otherwise whether the
     * active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    public static String getImei(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Above API 28 the IMEI is not read at all and an empty string is returned.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                return "";
            } else {
                String imei = "";
                try {
                    // Without the phone-state permission this throws and is caught; the platform
                    // may also return null, which getDeviceId's isEmpty check treats as empty.
                    imei = telephonyManager.getDeviceId();
                } catch (Exception e) {
                }
                return imei;
            }
        }
        return "";
    }

    /**
     * URL-encodes the model so it can go into a query string, e.g. "Pixel 5" becomes "Pixel+5";
     * "0" is returned if UTF-8 is unsupported.
     */
    public static String getModel() {
        String model = Build.MODEL;
        try {
            model = URLEncoder.encode(model, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            model = "0";
            e.printStackTrace();
        }
        return model;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel, e.g. 10dp at density 2.75 is
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way, e.g. 100px at density 2.75 is 36.36 + 0.5, truncated to
        // 36dp.
        return (int) (pxValue / scale + 0.5f);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * A non-static inner class, so creating it needs an enclosing DeviceUtils instance; it
     * resolves one UUID in its constructor and serves it from getDeviceUuid.
     */
    public class DeviceUuidFactory {

        private UUID _uuid;

        public DeviceUuidFactory(Context context) {
            if (_uuid == null) {
                // Locks on the class so concurrent constructions do not interleave their reads and
                // writes of the prefs file.
                synchronized (DeviceUuidFactory.class) {
                    if (_uuid == null) {
                        final SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                        // A stored value must be a valid UUID string, or UUID.fromString throws
                        // IllegalArgumentException out of the constructor.
                        final String id = prefs.getString(PREFS_DEVICE_ID, null);
                        if (id != null) {
                            // Use the ids previously computed and stored in the prefs file
                            _uuid = UUID.fromString(id);
                        } else {
                            // If UTF-8 encoding fails, the exception is swallowed and _uuid is
                            // left null.
                            try {
                                final String androidId = Settings.Secure.getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                                // Use the Android ID unless it's missing or the known broken value,
                                // in which case store a UUID of the device id in the prefs file
                                if (!TextUtils.isEmpty(androidId) && !TextUtils.equals("9774d56d682e549c", androidId)) {
                                    // A UUID from the Android ID is recomputed on each
                                    // construction and not written to the prefs file; only the
                                    // fallback below is persisted.
                                    _uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                                } else {
                                    final String deviceId = getDeviceId(context);
                                    // Name-based UUID of getDeviceId's own result, which may
                                    // itself already be a UUID string.
                                    _uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                                    prefs.edit().putString(PREFS_DEVICE_ID, _uuid.toString()).commit();
                                }
                            } catch (UnsupportedEncodingException e) {
                            }
                        }
                    }
                }

            }
        }

        public String getDeviceUuid() {
            // Throws NullPointerException when the constructor left _uuid null.
            return _uuid.toString();
        }
    }

}
