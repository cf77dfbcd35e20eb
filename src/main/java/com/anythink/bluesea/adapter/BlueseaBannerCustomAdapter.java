/*
 * Adapts the network SDK's BSXAdView banner to the mediation's custom banner adapter contract.
 * Each load first goes through BlueseaInitManager.initSDK, which hands back the placement id and,
 * on success, builds and loads a BSXAdView. The load result goes to the bidding listener when
 * startBiddingRequest started the load, and to mLoadListener otherwise. The loaded view is kept in
 * adView, returned by getBannerView and checked by isAdReady, while display and click events are
 * forwarded to mImpressionEventListener.
 */
package com.anythink.bluesea.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.blueseasx.sdk.AdError;
import com.blueseasx.sdk.BSXAdView;
import com.blueseasx.sdk.BSXAdViewListener;
import com.secmtp.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.secmtp.sdk.core.api.ATAdConst;
import com.secmtp.sdk.core.api.ATBiddingListener;
import com.secmtp.sdk.core.api.ATBiddingResult;

import java.util.Map;

public class BlueseaBannerCustomAdapter extends CustomBannerAdapter {
    /**
     * Set only by a successful load and cleared by destory, so until then isAdReady is false and
     * getBannerView returns null.
     */
    private BSXAdView adView;
    /**
     * Filled through onGetPlacementId before the SDK init call starts, so it already holds the id
     * when loadBannerAd builds the view.
     */
    private String placementId;

    /**
     * Never reset to false once set; it decides which listener receives every later load result of
     * this instance.
     */
    private boolean isC2SBidding;
    private ATBiddingListener biddingListener;

    @Override
    public View getBannerView() {
        return adView;
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Set before loading because the result callbacks read it, possibly after this method has
        // returned.
        isC2SBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        // The bid itself is reported later through biddingListener, not through this return value.
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        Log.d(BlueseaInitManager.LOG_NAME, "bannerAd, loadCustomAd, isC2SBidding=" + isC2SBidding + ", serverExtras=" + serverExtras + ", localExtras=" + localExtras);
        // An init failure reaches notifyAdLoadFailed with code -1, the same path a network load
        // error takes.
        BlueseaInitManager.getInstance().initSDK(context, serverExtras, new BlueseaInitManager.BlueseaInitCallback() {
            @Override
            protected void onGetPlacementId(String placementId) {
                BlueseaBannerCustomAdapter.this.placementId = placementId;
            }

            @Override
            public void onSuccess() {
                loadBannerAd(context);
            }

            @Override
            public void onFail(String msg) {
                notifyAdLoadFailed(-1, msg);
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // An expired view counts as not ready even though it is still held.
        return adView != null && !adView.isExpired();
    }

    @Override
    public void destory() {
        if (adView != null) {
            adView.destroy();
            // Nulling the field makes isAdReady false and getBannerView return null from now on.
            adView = null;
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return BlueseaInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return BlueseaInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return BlueseaInitManager.getInstance().setUserDataConsent(context, isConsent, isEUTraffic);
    }

    /**
     * Reports to exactly one listener, chosen by bidding mode; if that listener is null the
     * failure is only logged.
     */
    private void notifyAdLoadFailed(int error, String message) {
        Log.d(BlueseaInitManager.LOG_NAME, "bannerAd, load failed, placementId=" + placementId + ", error=" + error + ", message=" + message + ", isC2SBidding=" + isC2SBidding);
        if (isC2SBidding) {
            if (biddingListener != null) {
                // Example: error -1 with message x gives {"error":-1, "message":"x"}.
                String msg = "{\"error\":" + error + ", \"message\":\"" + message + "\"}";
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(msg), null);
            }
        } else {
            // 非Bidding
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(error), message);
            }
        }
    }

    private void notifyAdLoadSuccess(@NonNull BSXAdView adView) {
        Log.d(BlueseaInitManager.LOG_NAME, "bannerAd, load success, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding);
        // Stored before notifying so getBannerView and isAdReady already see the view when a
        // listener reacts.
        this.adView = adView;
        if (isC2SBidding) {
            // Bidding
            double price = adView.getPrice();
            Log.d(BlueseaInitManager.LOG_NAME, "bannerAd, price=" + price);
            if (biddingListener != null) {
                // The view's hashCode serves as the bid token, and a BlueseaBiddingNotice wrapping
                // the same view receives the later win, loss and display notices, with prices in
                // USD.
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, String.valueOf(adView.hashCode()),
                                new BlueseaBiddingNotice(adView, placementId), ATAdConst.CURRENCY.USD), null);
            }
        } else {
            // 非Bidding
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    }

    private void loadBannerAd(Context context) {
        Log.d(BlueseaInitManager.LOG_NAME, "loadBannerAd, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding);
        // A new view per load; the previous adView field is only replaced once this one loads.
        BSXAdView adView = new BSXAdView(context, placementId);
        adView.setMediationInfo(BlueseaInitManager.MEDIATION_INFO);
        adView.setAdViewListener(new BSXAdViewListener() {
            @Override
            public void onAdLoadError(@NonNull AdError adError) {
                notifyAdLoadFailed(adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdLoaded() {
                notifyAdLoadSuccess(adView);
            }

            @Override
            public void onAdDisplayFailed(@NonNull AdError adError) {
                // Display failures are only logged; no listener is told.
                Log.d(BlueseaInitManager.LOG_NAME, "display banner fail, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding + ", error=" + adError);
            }

            @Override
            public void onAdDisplayed() {
                Log.d(BlueseaInitManager.LOG_NAME, "display banner success, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding);
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                Log.d(BlueseaInitManager.LOG_NAME, "banner click, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding);
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClicked();
                }
            }
        });
        // Results come back through the listener set above, which is why it is attached before
        // this call.
        adView.loadAd();
    }
}
