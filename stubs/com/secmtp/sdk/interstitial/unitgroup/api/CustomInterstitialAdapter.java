// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.interstitial.unitgroup.api;

import android.app.Activity;

import com.secmtp.sdk.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    /** Set by the host before show. */
    public InterstitialEventListener mImpressListener;
    /** Why the ad went away; the host reads it after show. */
    public int mDismissType;

    public interface InterstitialEventListener {
        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClose();
    }

    public abstract void show(Activity activity);

    @Override
    public void destory() {
        mImpressListener = null;
    }
}
