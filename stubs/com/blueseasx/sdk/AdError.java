// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

public final class AdError {
    public static final int APP_ID_EMPTY = 1001;
    public static final int PLACEMENT_ID_EMPTY = 1002;
    public static final int AD_EXPIRED = 1003;

    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
