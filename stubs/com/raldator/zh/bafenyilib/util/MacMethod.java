// Stand-in for the maker's SDK MAC helper (the maker's, not fetched): the Wi-Fi interface's hardware address.
package com.raldator.zh.bafenyilib.util;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

public class MacMethod {
    /** The MAC of wlan0 as "aa:bb:cc:dd:ee:ff", or "" when there is none. */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                if (!networkInterface.getName().equalsIgnoreCase("wlan0") || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte b : address) {
                    mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return mac.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
