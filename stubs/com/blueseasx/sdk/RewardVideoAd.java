// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

public final class RewardVideoAd extends FullScreenAd {
    RewardVideoAd(AdState state) {
        super(state);
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }

    /** The video is watched once the dialog closes: the reward comes first. */
    @Override
    void onClose() {
        ((RewardAdListener) listener).onAdRewarded();
        super.onClose();
    }
}
