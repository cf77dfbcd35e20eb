// Stand-in of the mediation SDK (the host that loads these adapters): only what the adapters call.
package com.secmtp.sdk.banner.unitgroup.api;

import android.view.View;

import com.secmtp.sdk.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    /** Set by the host before the banner shows. */
    public BannerEventListener mImpressionEventListener;

    public interface BannerEventListener {
        void onBannerAdShow();

        void onBannerAdClicked();
    }

    public abstract View getBannerView();
}
