// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import android.os.SystemClock;
import android.util.Log;

import java.util.Random;

/** What every loaded ad keeps: its placement, the mediation that asked, its price and its life. */
final class AdState {
    static final long LIFETIME_MS = 30 * 60 * 1000L;
    private static final Random PRICES = new Random();

    final String placementId;
    final MediationInfo mediationInfo;
    /** The bid, in USD, drawn at load between 0.50 and 10.49. */
    final double price = (50 + PRICES.nextInt(1000)) / 100.0;
    private final long loadedAt = SystemClock.elapsedRealtime();
    private boolean destroyed;

    AdState(String placementId, MediationInfo mediationInfo) {
        this.placementId = placementId;
        this.mediationInfo = mediationInfo;
        Log.d(BlueseasxSDK.TAG, "ad loaded, " + this);
    }

    boolean isExpired() {
        return destroyed || SystemClock.elapsedRealtime() - loadedAt >= LIFETIME_MS;
    }

    void destroy() {
        destroyed = true;
    }

    @Override
    public String toString() {
        return "{placementId=" + placementId + ", price=" + price + ", mediationInfo=" + mediationInfo + "}";
    }
}
