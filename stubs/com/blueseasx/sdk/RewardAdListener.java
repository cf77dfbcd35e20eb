// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

public interface RewardAdListener extends AdListener {
    /** Comes before onAdClosed. */
    void onAdRewarded();
}
