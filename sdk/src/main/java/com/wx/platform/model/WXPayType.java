/*
 * Empty model class that declares the pay-type type and holds no members.
 */
package com.wx.platform.model;

public class WXPayType {
	
}
