// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/** A banner: loads in place, reports its display once attached to a window, and a click. */
public class BSXAdView extends View implements Ad {
    private final String placementId;
    private MediationInfo mediationInfo;
    private BSXAdViewListener listener;
    private AdState state;

    public BSXAdView(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        setBackgroundColor(Color.LTGRAY);
        setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setOnClickListener(view -> listener.onAdClicked());
    }

    public void setMediationInfo(MediationInfo mediationInfo) {
        this.mediationInfo = mediationInfo;
    }

    public void setAdViewListener(BSXAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placementId)) {
            listener.onAdLoadError(new AdError(AdError.PLACEMENT_ID_EMPTY, "placement id is empty"));
            return;
        }
        state = new AdState(placementId, mediationInfo);
        listener.onAdLoaded();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isExpired()) {
            listener.onAdDisplayFailed(new AdError(AdError.AD_EXPIRED, "ad is not loaded, expired or destroyed"));
        } else {
            listener.onAdDisplayed();
        }
    }

    @Override
    public double getPrice() {
        return state.price;
    }

    @Override
    public boolean isExpired() {
        return state == null || state.isExpired();
    }

    @Override
    public void destroy() {
        if (state != null) {
            state.destroy();
        }
    }

    @Override
    public String toString() {
        return "BSXAdView" + state;
    }
}
