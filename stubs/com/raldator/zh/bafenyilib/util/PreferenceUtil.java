// Stand-in for the maker's SDK preference helper (the maker's, not fetched): hands on to utilcode's SPStaticUtils.
package com.raldator.zh.bafenyilib.util;

import com.blankj.utilcode.util.SPStaticUtils;

public class PreferenceUtil {
    public static boolean getBoolean(String key, boolean defaultValue) {
        return SPStaticUtils.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return SPStaticUtils.getString(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        SPStaticUtils.put(key, value);
    }

    public static void put(String key, String value) {
        SPStaticUtils.put(key, value);
    }
}
