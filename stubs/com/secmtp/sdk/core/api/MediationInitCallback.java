// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
