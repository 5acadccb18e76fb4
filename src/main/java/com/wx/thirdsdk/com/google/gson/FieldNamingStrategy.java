package com.wx.thirdsdk.com.google.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {
    /**
     * Returns the JSON name used for the given field.
     */
    public String translateName(Field f);
}
