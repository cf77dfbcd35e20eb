/*
 * Adapts the network SDK's InterstitialAd to the mediation's custom interstitial contract. Each
 * load first runs BlueseaInitManager.initSDK, which stores the placement id and, once the SDK is
 * ready, requests an InterstitialAd. The result goes to the bidding listener when
 * startBiddingRequest started the load, and to mLoadListener otherwise. The isAdReady flag is set
 * by a successful load and cleared by show, a new load and destory; combined with expiry, it
 * reports an ad ready once per load. show attaches the event listener at display time and forwards
 * show, click and close events to mImpressListener.
 */
package com.anythink.bluesea.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blueseasx.sdk.AdError;
import com.blueseasx.sdk.AdListener;
import com.blueseasx.sdk.AdLoadCallback;
import com.blueseasx.sdk.BlueseasxSDK;
import com.blueseasx.sdk.InterstitialAd;
import com.secmtp.sdk.core.api.ATAdConst;
import com.secmtp.sdk.core.api.ATBiddingListener;
import com.secmtp.sdk.core.api.ATBiddingResult;
import com.secmtp.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.util.Map;

public class BlueseaInterstitialCustomAdapter extends CustomInterstitialAdapter {
    /**
     * Replaced on each successful load and released in destory.
     */
    private InterstitialAd interstitialAd;
    private String placementId;

    private boolean isC2SBidding;

    private ATBiddingListener biddingListener;

    /**
     * show clears this before displaying, so one loaded ad is reported ready only until it is
     * shown.
     */
    private boolean isAdReady = false;

    @Override
    public void show(Activity activity) {
        // Cleared first, so the ad stops counting as ready even when no ad is held or display
        // fails.
        isAdReady = false;
        if (interstitialAd == null) {
            // With no loaded ad, dismiss type 99 is recorded and nothing is shown or reported to
            // mImpressListener.
            mDismissType = 99;
            return;
        }
        // Attached here rather than at load time, so display events only flow once show is called.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdDisplayFailed(@NonNull AdError adError) {
                // A display failure only records dismiss type 99; no impression listener callback
                // follows.
                mDismissType = 99;
            }

            @Override
            public void onAdDisplayed() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }
        });
        interstitialAd.show(activity);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // Set before loading because the result callbacks read it; it is never reset to false
        // afterwards.
        isC2SBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        Log.d(BlueseaInitManager.LOG_NAME, "interstitialAd, loadCustomAd, isC2SBidding=" + isC2SBidding + ", serverExtras=" + serverExtras + ", localExtras=" + localExtras);
        // Reset so a previously loaded ad is not reported ready while the new request is pending.
        isAdReady = false;
        BlueseaInitManager.getInstance().initSDK(context, serverExtras, new BlueseaInitManager.BlueseaInitCallback() {
            @Override
            protected void onGetPlacementId(String placementId) {
                BlueseaInterstitialCustomAdapter.this.placementId = placementId;
            }

            @Override
            public void onSuccess() {
                loadInterstitialAd(context);
            }

            @Override
            public void onFail(String msg) {
                notifyAdLoadFailed(-1, msg);
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Needs all three: the flag set, an ad held, and that ad not expired.
        return isAdReady && (interstitialAd != null && !interstitialAd.isExpired());
    }

    @Override
    public void destory() {
        // Base cleanup runs first, then the ad is destroyed and the ready flag cleared.
        super.destory();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        isAdReady = false;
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
        Log.d(BlueseaInitManager.LOG_NAME, "interstitialAd, setUserDataConsent, placementId=" + placementId + ", isConsent=" + isConsent + ", isEUTraffic=" + isEUTraffic + ", isC2SBidding=" + isC2SBidding);
        return BlueseaInitManager.getInstance().setUserDataConsent(context, isConsent, isEUTraffic);
    }

    /**
     * Reports to the bidding listener in bidding mode and to mLoadListener otherwise; if that
     * listener is null the failure is only logged.
     */
    private void notifyAdLoadFailed(int error, String message) {
        Log.d(BlueseaInitManager.LOG_NAME, "interstitialAd load failed, placementId=" + placementId + ", error=" + error + ", message=" + message + ", isC2SBidding=" + isC2SBidding);
        if (isC2SBidding) {
            if (biddingListener != null) {
                // Example: an init failure gives {"error":-1, "message":"init fail, ..."} with the
                // init message inserted as is.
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

    private void notifyAdLoadSuccess(@NonNull InterstitialAd ad) {
        Log.d(BlueseaInitManager.LOG_NAME, "interstitialAd, load success, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding);
        // Stored and flagged ready before notifying, so a listener that checks isAdReady or calls
        // show right away finds the ad.
        this.interstitialAd = ad;
        isAdReady = true;
        if (isC2SBidding) {
            // Bidding
            double price = ad.getPrice();
            Log.d(BlueseaInitManager.LOG_NAME, "interstitialAd, price=" + price);
            if (biddingListener != null) {
                // The ad's hashCode serves as the bid token, and the notice object receives the
                // later win, loss and display results, with prices in USD.
                biddingListener.onC2SBiddingResultWithCache(
                        ATBiddingResult.success(price, String.valueOf(ad.hashCode()),
                                new BlueseaBiddingNotice(ad, placementId), ATAdConst.CURRENCY.USD), null);
            }
        } else {
            // 非Bidding
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    }

    private void loadInterstitialAd(Context context) {
        Log.d(BlueseaInitManager.LOG_NAME, "loadInterstitialAd, placementId=" + placementId + ", isC2SBidding=" + isC2SBidding);
        // The SDK creates the ad object and returns it in onAdLoaded; placementId was already
        // stored by onGetPlacementId during initSDK.
        BlueseasxSDK.loadInterstitialAd(placementId, BlueseaInitManager.MEDIATION_INFO, new AdLoadCallback<InterstitialAd>() {
            @Override
            public void onAdLoadError(@NonNull AdError adError) {
                notifyAdLoadFailed(adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdLoaded(@NonNull InterstitialAd adItem) {
                notifyAdLoadSuccess(adItem);
            }
        });
    }
}
