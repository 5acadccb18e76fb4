/*
 * Base for request callbacks whose constructor works out the target type T once. The five abstract
 * hooks are the points a request reports through.
 */
package com.wx.sdk.callback;

import com.wx.sdk.model.HttpStatus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;

/**
 * 网络请求的回调，mType 为 data 解析成的类型（子类声明的泛型参数）
 */
public abstract class PHttpCallback<T> {
	/** gson 解析 data 的目标类型 */
	public Type mType;

	public PHttpCallback() {
		// Takes the first type argument of the direct superclass. For example, new
		// PHttpCallback<GuestStatus>() {} gets GuestStatus. A raw subclass falls back to Object,
		// and a deeper subclass chain gets whatever its direct superclass names.
		Type superclass = getClass().getGenericSuperclass();
		if (superclass instanceof ParameterizedType) {
			mType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
		} else {
			mType = Object.class;
		}
	}

	/** 请求发出前 */
	public abstract void onRequestBefore();

	/** 请求结束，总在最后调用 */
	public abstract void onComplete();

	/** 请求成功，data 已解析为 T */
	public abstract void onSuccess(T t);

	/** 服务器返回失败 */
	public abstract void onFailure(HttpStatus httpStatus);

	/** 网络或解析异常 */
	public abstract void onError(Request request, Exception e);
}
