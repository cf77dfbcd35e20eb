// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

public interface ATBiddingListener {
    /** cachedAd: an ad object the host may keep; these adapters pass null. */
    void onC2SBiddingResultWithCache(ATBiddingResult result, Object cachedAd);
}
