/*
 * Holds the shared request URLs as mutable statics; baseUrl, logUrl, secondaryUrl and reportUrl
 * start null, and both log paths are built once at class initialization.
 */
package com.wx.platform.net;

import com.wx.platform.utils.RandomUtils;

/*
*
*请求地址
*
* */

public class UrlConfig {


    public static String baseUrl ;

    public static String logUrl; //数据日志域名

    public static String secondaryUrl ;

    public static String activatePath = "/z" + RandomUtils.randomNumberString() + "/a" + RandomUtils.randomNumberString();

    public static String loginPath = "/z" + RandomUtils.randomNumberString() + "/b" + RandomUtils.randomNumberString();

    public static String reportUrl;
}
