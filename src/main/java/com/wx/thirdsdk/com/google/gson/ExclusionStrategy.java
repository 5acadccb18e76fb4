package com.wx.thirdsdk.com.google.gson;

/**
 * Lets callers exclude fields or whole classes from Gson serialization.
 */
public interface ExclusionStrategy {
    boolean shouldSkipField(FieldAttributes f);
    boolean shouldSkipClass(Class<?> clazz);
}
