package com.wx.platform.utils;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     *
     * @param cls           反射类
     * @param receiver      调用对象，如果为null调用静态方法，否则调用非静态方法
     * @param name          方法名字
     * @param parameterTypes    参数类型
     * @param args          参数
     * @return              结果
     * @throws Exception
     */
    public static Object invokeMethod(Class cls, Object receiver, String name,
                                      Class[] parameterTypes, Object... args) throws Exception {
        // getDeclaredMethod finds only methods declared on cls itself, not inherited ones, and the
        // parameter types must match exactly. setAccessible allows private methods to be called.
        Method method = cls.getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        // An exception thrown by the target method arrives wrapped in InvocationTargetException.
        return method.invoke(receiver, args);

    }

    /**
     *
     * @param clsName       反射类名字
     * @param receiver      调用对象，如果为null调用静态方法，否则调用非静态方法
     * @param name          方法名字
     * @param parameterTypes    参数类型
     * @param args          参数
     * @return              结果
     * @throws Exception
     */
    public static Object invokeMethod(String clsName, Object receiver, String name,
                                      Class[] parameterTypes, Object... args) throws Exception {
        // clsName must be the binary name; a nested class is written with "$".
        Class cls = Class.forName(clsName);
        return invokeMethod(cls, receiver, name, parameterTypes, args);
    }
}
