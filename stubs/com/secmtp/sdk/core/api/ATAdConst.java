// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

public final class ATAdConst {
    public enum CURRENCY {
        USD
    }
}
