// Stand-in for the maker's SDK remote configuration (the maker's, not fetched): the parameters are held in the
// app, and an unset key gives the caller's default.
package com.raldator.zh.bafenyilib.config;

import java.util.HashMap;
import java.util.Map;

public class BFYConfig {
    public static final Map<String, String> params = new HashMap<>();

    public static String getOtherParamsForKey(String key, String defaultValue) {
        String value = params.get(key);
        return value == null ? defaultValue : value;
    }

    public static String getAdServer() {
        return getOtherParamsForKey("adServer", "");
    }
}
