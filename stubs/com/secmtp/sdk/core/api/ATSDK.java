// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

public final class ATSDK {
    public static String getSDKVersionName() {
        return "6.4.10";
    }
}
