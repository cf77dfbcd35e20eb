// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import android.util.Log;

/** A loaded ad: its bid price, its life, and the auction outcome the mediation reports to it. */
public interface Ad {
    double getPrice();

    /** True once destroyed, or once AdState.LIFETIME_MS has passed since the load. */
    boolean isExpired();

    void destroy();

    default void notifyAdWin(String bidder, double price) {
        Log.d(BlueseasxSDK.TAG, "notifyAdWin, bidder=" + bidder + ", price=" + price + ", ad=" + this);
    }

    default void notifyAdLoss(String bidder, double price, int reason) {
        Log.d(BlueseasxSDK.TAG, "notifyAdLoss, bidder=" + bidder + ", price=" + price + ", reason=" + reason + ", ad=" + this);
    }
}
