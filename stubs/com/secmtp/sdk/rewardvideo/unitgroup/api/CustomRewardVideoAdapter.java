// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.secmtp.sdk.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    /** Set by the host before show. */
    public RewardVideoEventListener mImpressionListener;

    public interface RewardVideoEventListener {
        void onReward();

        void onRewardedVideoAdPlayStart();

        void onRewardedVideoAdPlayClicked();

        void onRewardedVideoAdPlayFailed(String code, String message);

        void onRewardedVideoAdClosed();
    }

    public abstract void show(Activity activity);
}
