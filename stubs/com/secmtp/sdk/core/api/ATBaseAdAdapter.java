// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.core.api;

import android.content.Context;

import java.util.Map;

/** What the host asks of every custom network adapter, whatever its format. */
public abstract class ATBaseAdAdapter {
    /** Set by the host before a load. */
    public LoadListener mLoadListener;

    public interface LoadListener {
        void onAdCacheLoaded();

        void onAdLoadError(String code, String message);
    }

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    /** Client-side bidding: the result goes to biddingListener. Returns whether the adapter bids. */
    public abstract boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener);

    public abstract boolean isAdReady();

    public abstract void destory();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract String getNetworkName();

    public abstract boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic);
}
