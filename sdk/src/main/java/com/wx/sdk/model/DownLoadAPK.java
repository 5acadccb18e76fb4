/*
 * Version update data: download address, version code and name, force flag and status.
 */
package com.wx.sdk.model;

/**
 * 版本升级
 */
public class DownLoadAPK {
    public String download_url; //apk下载地址
     public String  version_code;
    public String  version_name;
    public String  is_force;

    public int status;

}
