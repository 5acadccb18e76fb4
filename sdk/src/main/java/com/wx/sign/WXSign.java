package com.wx.sign;

import com.wx.common.tools.Md5Utils;

public class WXSign {
    public static String maskPattern = "---,--,-,-,,-,,,";
    public static String signSeed = "==+=+=++=++";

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
     * Signs as SdkRequests.getBaseParams does: md5(site + time + key), lowercase hex.
     */
    public static String getSign(String site, String key, String time) {
        return Md5Utils.md5(site + time + key);
    }

    /**
     * Signs the joined parameter string with the key: md5(header + key), lowercase hex.
     */
    public static String getSign3(String header, String key) {
        return Md5Utils.md5(header + key);
    }
}
