// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import androidx.annotation.NonNull;

public interface BSXAdViewListener {
    void onAdLoadError(@NonNull AdError adError);

    void onAdLoaded();

    void onAdDisplayFailed(@NonNull AdError adError);

    void onAdDisplayed();

    void onAdClicked();
}
