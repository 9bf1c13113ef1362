/*
 * Keeps the app's language choice in the default shared preferences under USER_LANGUAGE and
 * applies it to a context's resources. A language is a string such as "en" or "zh_CN", and an
 * empty string means follow the system locale. createLocale turns the string into a Locale, and
 * currentLanguage falls back to the system locale written in the same form. Preferences are
 * reached through Utils.getContext, so Utils.init must run before any call here.
 */
package com.rw.light.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocalizedUtils {
    /**
     * Preference key for the chosen language; a missing key reads back as "" just like an empty
     * choice.
     */
    public static final String USER_LANGUAGE = "user_language";

    /**
     * 设置语言
     */
    public static void setUserLanguage(Context context, String lang) {
        Locale locale = createLocale(lang);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }
        // Changes the configuration of the passed context's Resources in place, so strings loaded
        // through it afterwards use the new locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The raw string is stored, so an empty lang stays empty and later reads keep following
        // the system locale.
        put(USER_LANGUAGE, lang);
    }

    public static String currentLanguage() {
        String language = getString(USER_LANGUAGE);
        if (language.length() != 0) return language;

        Locale locale = getSysLocale();
        if (locale.getCountry().length() == 0) {
            language = locale.getLanguage();
        } else {
            // English (US) gives "en_US" and a locale with no country gives "en"; createLocale
            // reads both forms back.
            language = String.format("%s_%s", locale.getLanguage(), locale.getCountry());
        }
        return language;
    }

    public static Locale getSysLocale() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
    }

    /**
     * 通过string创建locale
     */
    public static Locale createLocale(String language) {
        if (language.length() == 0) return getSysLocale();
        String[] split = language.split("_");
        // Only the first two parts are used: "zh_CN" gives Locale("zh", "CN"), "en" gives
        // Locale("en"), and "a_b_c" drops "c".
        return split.length == 1 ? new Locale(split[0]) : new Locale(split[0], split[1]);
    }

    /**
     * 应用当前语言并返回传入的context
     */
    public static Context attachBaseContext(Context context) {
        // Re-applies the stored choice; an empty one stays empty, so the system language is still
        // followed after it changes.
        String language = getString(USER_LANGUAGE);
        setUserLanguage(context, language);
        return context;
    }

    /**
     * 创建使用当前语言配置的context
     */
    private static Context createConfigurationResources(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        String language = currentLanguage();
        Locale locale = createLocale(language);
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    public static void put(String key, String value) {
        getDefaultSP().edit().putString(key, value).commit();
    }

    public static String getString(String key) {
        return getDefaultSP().getString(key, "");
    }

    private static SharedPreferences getDefaultSP() {
        return PreferenceManager.getDefaultSharedPreferences(Utils.getContext());
    }
}
