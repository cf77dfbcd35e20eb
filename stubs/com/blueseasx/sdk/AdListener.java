// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import androidx.annotation.NonNull;

/** Show events of a full-screen ad. */
public interface AdListener {
    void onAdDisplayFailed(@NonNull AdError adError);

    void onAdDisplayed();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
