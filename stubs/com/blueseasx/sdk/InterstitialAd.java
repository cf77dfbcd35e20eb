// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

public final class InterstitialAd extends FullScreenAd {
    InterstitialAd(AdState state) {
        super(state);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
