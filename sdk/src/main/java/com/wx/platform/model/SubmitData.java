/*
 * Carries role data for submission. Only typeId is an int; zone, level and online time are kept as
 * strings. Nothing checks typeId against the three constants, and an unset typeId is 0, which
 * equals TYPEID_ENTER_SERVER.
 */
package com.wx.platform.model;

/**
 * 角色数据：类型、渠道用户、区服与角色信息
 */
public class SubmitData {

    /** 进入区服 */
    public static final int TYPEID_ENTER_SERVER = 0;
    /** 创建角色 */
    public static final int TYPEID_CREATE_ROLE = 1;
    /** 角色升级 */
    public static final int TYPEID_LEVELUP = 2;

    /** TYPEID_ENTER_SERVER / TYPEID_CREATE_ROLE / TYPEID_LEVELUP */
    private int typeId;
    /** 渠道用户ID */
    private String sdkUid;
    /** 渠道用户名称 */
    private String sdkName;
    /** 游戏的区服id */
    private String zoneId;
    /** 角色ID */
    private String roleId;
    /** 角色名称 */
    private String roleName;
    /** 角色等级 */
    private String roleLevel;
    /** 角色在线时长 */
    private String onLineTime;

    public int getTypeId() {
        return typeId;
    }

    /**
     * Any int is stored as is, including values other than 0, 1 and 2.
     */
    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getSdkUid() {
        return sdkUid;
    }

    /**
     * Null is kept as is. SimulateActivity passes an empty string instead when no user is logged
     * in.
     */
    public void setSdkUid(String sdkUid) {
        this.sdkUid = sdkUid;
    }

    public String getSdkName() {
        return sdkName;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getOnLineTime() {
        return onLineTime;
    }

    /**
     * Free text with no unit or format checked; SimulateActivity sends "60".
     */
    public void setOnLineTime(String onLineTime) {
        this.onLineTime = onLineTime;
    }
}
