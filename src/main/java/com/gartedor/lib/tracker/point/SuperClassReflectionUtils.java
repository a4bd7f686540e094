/*
 * Reflection helpers that look up a field or method by name on an object's runtime class and then
 * on each superclass, excluding Object itself. getFieldValue, setFieldValue and invokeMethod build
 * on these lookups: they make the member accessible, then read, write or call it. On a reflective
 * failure they print the stack trace, and the read and call methods return null.
 */
package com.gartedor.lib.tracker.point;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SuperClassReflectionUtils
 *
 * @description 反射工具类
 */
public class SuperClassReflectionUtils {


    /**
     * Returns the field nearest the runtime class, so a subclass field hides a superclass field of
     * the same name. Fields declared on Object are not searched, and null means no class in the
     * chain declares the name.
     */
    public static Field getDeclaredField(Object object, String fieldName) {
        Field field = null;
        Class clazz = object.getClass();
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                field = clazz.getDeclaredField(fieldName);
                return field;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Parameter types must match the declared ones exactly. The nearest declaring class wins, so
     * an override is found before the method it overrides.
     */
    public static Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method method = null;
        for (Class clazz = object.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);
                return method;
            } catch (Exception e) {

            }
        }
        return null;
    }


    public static Object getFieldValue(Object object, String fieldName) {
        Field field = getDeclaredField(object, fieldName);
        // setAccessible lets private and protected fields be read.
        field.setAccessible(true);
        try {
            return field.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null result can mean the method was not found, the call failed, or the method returned
     * null or is void.
     */
    public static Object invokeMethod(Object object, String methodName, Class<?>[] parameterTypes, Object[] parameterValues) {
        Method method = getDeclaredMethod(object, methodName, parameterTypes);
        if (method != null) {
            // setAccessible lets non-public methods be called. An exception thrown inside the
            // method arrives wrapped in InvocationTargetException.
            method.setAccessible(true);
            try {
                return method.invoke(object, parameterValues);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * The value is written through setAccessible, so private fields can be set. An incompatible
     * value type ends in IllegalArgumentException, which is printed.
     */
    public static void setFieldValue(Object object, String fieldName, Object fieldVle) {
        Field field = getDeclaredField(object, fieldName);
        field.setAccessible(true);
        try {
            field.set(object, fieldVle);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
