/*
 * Typed read and write helpers over SharedPreferences for String, int, long, float, boolean and
 * string-set values. Each type has a short form that uses the default preferences. It also has a
 * long form that takes the SharedPreferences and, for writes, whether to commit synchronously or
 * apply in the background. The short write forms commit. The short reads return "", 0, 0, 0f,
 * false or an empty set for a missing key. clear() is the one short form that applies instead of
 * committing.
 */
package com.rw.light.utils;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * commit() is called whenever isCommit is true, which this lint check would otherwise flag.
 */
@SuppressLint("ApplySharedPref")
public class PreferenceUtils {

    /**
     * Read by getDefaultSP; while it is null, every call looks the default preferences up again.
     */
    private static SharedPreferences sDefaultSharedPreferences;

    // ========================================================================================
    //                          编辑 String 类型键值对的缓存信息
    // ========================================================================================

    /*保存　String 类型的键值*/
    public static void put(String key, String value) {
        // Blocks until the value is written to disk, because this form passes isCommit as true.
        put(key, value, true, getDefaultSP());
    }

    public static void put(String key, String value, boolean isCommit, SharedPreferences sp) {
        // Each call opens its own editor, so two puts are two separate writes. commit writes
        // before returning, while apply updates memory at once and writes to disk later.
        if (isCommit) sp.edit().putString(key, value).commit();
        else sp.edit().putString(key, value).apply();
    }

    /*获取　String 类型的键值*/
    public static String getString(String key) {
        // A missing key gives "", not null.
        return getString(key, "", getDefaultSP());
    }

    public static String getString(String key, String defaultValue, SharedPreferences sp) {
        return sp.getString(key, defaultValue);
    }

    // ========================================================================================
    //                          编辑 int 类型键值对的缓存信息
    // ========================================================================================

    /*保存 int 类型的键值*/
    public static void put(String key, int value) {
        // The overload is picked by the argument's static type: put(k, 5) lands here, put(k, 5L)
        // in the long form and put(k, 5f) in the float form.
        put(key, value, true, getDefaultSP());
    }

    public static void put(String key, int value, boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().putInt(key, value).commit();
        else sp.edit().putInt(key, value).apply();
    }

    /*获取 int 类型的键值*/
    public static int getInt(String key) {
        // Reading a key with a type other than the one it was stored with, such as getInt on a key
        // saved by put(k, 5L), throws ClassCastException from SharedPreferences.
        return getInt(key, 0, getDefaultSP());
    }

    public static int getInt(String key, int defaultValue, SharedPreferences sp) {
        return sp.getInt(key, defaultValue);
    }

    // ========================================================================================
    //                          编辑 long 类型键值对的缓存信息
    // ========================================================================================

    /*保存 long 类型的键值*/
    public static void put(String key, long value) {
        put(key, value, true, getDefaultSP());
    }

    public static void put(String key, long value, boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().putLong(key, value).commit();
        else sp.edit().putLong(key, value).apply();
    }

    /*获取 long 类型的键值*/
    public static long getLong(String key) {
        // The int literal 0 widens to the long default.
        return getLong(key, 0, getDefaultSP());
    }

    public static long getLong(String key, long defaultValue, SharedPreferences sp) {
        return sp.getLong(key, defaultValue);
    }

    // ========================================================================================
    //                          编辑 float 类型键值对的缓存信息
    // ========================================================================================

    /*保存 float 类型的键值*/
    public static void put(String key, float value) {
        put(key, value, true, getDefaultSP());
    }

    public static void put(String key, float value, boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().putFloat(key, value).commit();
        else sp.edit().putFloat(key, value).apply();
    }

    /*获取 float 类型的键值*/
    public static float getFloat(String key) {
        return getFloat(key, 0, getDefaultSP());
    }

    public static float getFloat(String key, float defaultValue, SharedPreferences sp) {
        return sp.getFloat(key, defaultValue);
    }

    // ========================================================================================
    //                          编辑 boolean 类型键值对的缓存信息
    // ========================================================================================

    /*保存 boolean 类型的键值*/
    public static void put(String key, boolean value) {
        put(key, value, true, getDefaultSP());
    }

    public static void put(String key, boolean value, boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().putBoolean(key, value).commit();
        else sp.edit().putBoolean(key, value).apply();
    }

    /*获取　boolean 类型的键值*/
    public static boolean getBoolean(String key) {
        // A missing key gives false.
        return getBoolean(key, false, getDefaultSP());
    }

    public static boolean getBoolean(String key, boolean defaultValue, SharedPreferences sp) {
        return sp.getBoolean(key, defaultValue);
    }

    // ========================================================================================
    //                          编辑 StringSet 类型键值对的缓存信息
    // ========================================================================================

    /*保存 StringSet 类型的键值*/
    public static void put(String key, Set<String> value) {
        put(key, value, true, getDefaultSP());
    }

    public static void put(String key, Set<String> value, boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().putStringSet(key, value).commit();
        else sp.edit().putStringSet(key, value).apply();
    }

    /*获取 StringSet 类型的键值*/
    public static Set<String> getStringSet(String key) {
        // Collections.emptySet() is returned for a missing key. A stored set that comes back
        // belongs to SharedPreferences and should be treated as read-only.
        return getStringSet(key, Collections.emptySet(), getDefaultSP());
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue, SharedPreferences sp) {
        return sp.getStringSet(key, defaultValue);
    }

    // ========================================================================================
    //                          其它
    // ========================================================================================

    /*获取所有的键值对（数据集合）*/
    public static Map<String, ?> getAll(SharedPreferences sp) {
        // Returns every entry of the given preferences, each value in the type it was stored with.
        return sp.getAll();
    }

    /*判断某个存储配置文件中是否存在该键值*/
    public static boolean contains(String key) {
        return contains(key, getDefaultSP());
    }

    public static boolean contains(String key, SharedPreferences sp) {
        return sp.contains(key);
    }

    /*删除指点的键值对*/
    public static void remove(String key) {
        // Commits synchronously, like the other short write forms.
        remove(key, true, getDefaultSP());
    }

    public static void remove(String key, boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().remove(key).commit();
        else sp.edit().remove(key).apply();
    }

    /*清空该存储配置文件中所有的键值对*/
    public static void clear() {
        // Unlike the other short forms, this passes isCommit as false, so it returns before the
        // clear reaches disk.
        clear(false, getDefaultSP());
    }

    public static void clear(boolean isCommit, SharedPreferences sp) {
        if (isCommit) sp.edit().clear().commit();
        else sp.edit().clear().apply();
    }

    private static SharedPreferences getDefaultSP() {
        // Uses PreferenceManager's default preferences for the context from Utils.getContext,
        // which throws if Utils.init has not run.
        return sDefaultSharedPreferences == null
                ? PreferenceManager.getDefaultSharedPreferences(Utils.getContext())
                : sDefaultSharedPreferences;
    }

}
