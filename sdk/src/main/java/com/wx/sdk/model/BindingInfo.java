/*
 * Holds a binding reply's message, username and mobile phone as plain strings.
 */
package com.wx.sdk.model;

public class BindingInfo {

    public String msg;
    public String username;
    public String mobile_phone;

}
