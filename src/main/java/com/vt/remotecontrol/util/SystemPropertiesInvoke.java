/*
 * Reads and writes Android system properties by calling the hidden android.os.SystemProperties
 * methods through reflection. Each accessor looks up its Method on first use, caches it in a
 * static field, and invokes it with a null receiver. Any failure, from a missing class or method
 * to an error thrown during the call, is logged and turned into a fallback. getString(key) then
 * returns null, the typed getters return the caller's default, and set returns nothing.
 */
package com.vt.remotecontrol.util;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesInvoke {

    private static final String TAG = SystemPropertiesInvoke.class.getSimpleName();

    /**
     * Each field stays null until its lookup succeeds, so a failed lookup is simply retried on the
     * next call.
     */
    private static Method getStringMethod;
    private static Method getStringWithDefaultMethod;
    private static Method getBooleanMethod;
    private static Method setMethod;
    private static Method getIntMethod;
    private static Method getLongMethod;

    public static String getString(String key) {
        try {
            if (getStringMethod == null) {
                getStringMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class);
                // setAccessible is applied once, right after the lookup, and later calls reuse the
                // prepared Method.
                getStringMethod.setAccessible(true);
            }
            // The receiver is null because the target method is static.
            return (String) getStringMethod.invoke(null, key);
        } catch (Exception e) {
            Log.e(TAG, "Property get invoke error: " + e.toString());
        }
        return null;
    }

    public static String getString(String key, String defValue) {
        try {
            if (getStringWithDefaultMethod == null) {
                getStringWithDefaultMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("get", String.class, String.class);
                getStringWithDefaultMethod.setAccessible(true);
            }
            return (String) getStringWithDefaultMethod.invoke(null, key, defValue);
        } catch (Exception e) {
            Log.e(TAG, "Property get invoke error: " + e.toString());
        }
        // Reached only after an exception; on success the property method applies defValue itself.
        return defValue;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            if (getBooleanMethod == null) {
                getBooleanMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("getBoolean", String.class, boolean.class);
                getBooleanMethod.setAccessible(true);
            }
            // The cast unboxes the returned Boolean, and any exception here lands in the catch and
            // yields defValue.
            return (Boolean) getBooleanMethod.invoke(null, key, defValue);
        } catch (Exception e) {
            Log.e(TAG, "Property get boolean invoke error: " + e.toString());
        }
        return defValue;
    }

    public static int getInt(String key, int defValue) {
        try {
            if (getIntMethod == null) {
                getIntMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("getInt", String.class, int.class);
                getIntMethod.setAccessible(true);
            }
            Integer value = (Integer) getIntMethod.invoke(null, key, defValue);
            // A null result falls back to defValue instead of failing when it is unboxed.
            return value != null ? value : defValue;
        } catch (Exception e) {
            Log.e(TAG, "Property get int invoke error: " + e.toString());
        }
        return defValue;
    }

    public static long getLong(String key, long defValue) {
        try {
            if (getLongMethod == null) {
                getLongMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("getLong", String.class, long.class);
                getLongMethod.setAccessible(true);
            }
            // Follows the same pattern as getInt but without the null guard, and any exception
            // still returns defValue.
            return (Long) getLongMethod.invoke(null, key, defValue);
        } catch (Exception e) {
            Log.e(TAG, "Property get long invoke error: " + e.toString());
        }
        return defValue;
    }

    public static void set(String key, String val) {
        try {
            if (setMethod == null) {
                setMethod = Class.forName("android.os.SystemProperties")
                        .getMethod("set", String.class, String.class);
                setMethod.setAccessible(true);
            }
            // Errors, including a rejected write, are only logged, so the caller gets no signal of
            // whether the property changed.
            setMethod.invoke(null, key, val);
        } catch (Exception e) {
            Log.e(TAG, "Property set invoke error:" + e.toString());
        }
    }

}
