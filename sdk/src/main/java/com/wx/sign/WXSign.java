package com.wx.sign;

public class WXSign {
    public static String maskPattern = "---,--,-,-,,-,,,";
    public static String signSeed = "==+=+=++=++";

    static {
        // Loaded at class init, so the native methods are usable once the class is; a missing
        // library fails initialization.
        System.loadLibrary("WXSign");
    }

    public static String getMaskPattern() {
        return maskPattern;
    }

    public static String getSignSeed() {
        return signSeed;
    }

    public static int getSignSeedLength() {
        return signSeed.length();
    }

    /**
     * Implemented in the native library loaded above.
     */
    public static native String getSign(String header, String appid, String key);

    public static native String getSign3(String header, String key);
}
