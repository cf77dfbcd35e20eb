// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

import android.content.Context;

import java.util.Map;

/** A network's init manager, with the host's helpers that read serverExtras. */
public abstract class ATInitMediation {
    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public abstract int getAdapterBridgeVersion();

    /** Returns whether the network took the consent. */
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return true;
    }

    public static String getStringFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString();
    }

    public static boolean getBooleanFromMap(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public static int getIntFromMap(Map<String, Object> map, String key, int defaultValue) {
        Object value = map.get(key);
        return value == null ? defaultValue : Integer.parseInt(value.toString());
    }
}
