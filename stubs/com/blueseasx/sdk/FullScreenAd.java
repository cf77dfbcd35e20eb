// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/** An interstitial or reward video: show() puts a plain dialog on the activity. */
abstract class FullScreenAd implements Ad {
    private final AdState state;
    AdListener listener;

    FullScreenAd(AdState state) {
        this.state = state;
    }

    @Override
    public double getPrice() {
        return state.price;
    }

    @Override
    public boolean isExpired() {
        return state.isExpired();
    }

    @Override
    public void destroy() {
        state.destroy();
    }

    public void show(Activity activity) {
        if (isExpired()) {
            listener.onAdDisplayFailed(new AdError(AdError.AD_EXPIRED, "ad is expired or destroyed"));
            return;
        }
        TextView content = new TextView(activity);
        content.setText("Ad " + state.placementId);
        content.setOnClickListener(view -> listener.onAdClicked());
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> onClose());
        dialog.show();
        listener.onAdOpened();
        listener.onAdDisplayed();
    }

    void onClose() {
        listener.onAdClosed();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + state;
    }
}
