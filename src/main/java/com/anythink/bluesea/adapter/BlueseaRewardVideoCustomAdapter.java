/*
 * Adapts a reward video ad network to the mediation framework's custom reward video contract. A
 * load starts either directly or through startBiddingRequest for client-side bidding. It runs the
 * shared init manager, records the placement that init reports, and then requests an ad. The
 * result goes to biddingListener when isC2SBidding is set and to mLoadListener otherwise. The
 * loaded ad is kept in rewardVideoAd, and show wires its playback events to the impression
 * listener before displaying it, so show, isAdReady and destory rely on an earlier load.
 */
package com.anythink.bluesea.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.blueseasx.sdk.AdError;
import com.blueseasx.sdk.AdLoadCallback;
import com.blueseasx.sdk.BlueseasxSDK;
import com.blueseasx.sdk.RewardAdListener;
import com.blueseasx.sdk.RewardVideoAd;
import com.secmtp.sdk.core.api.ATAdConst;
import com.secmtp.sdk.core.api.ATBiddingListener;
import com.secmtp.sdk.core.api.ATBiddingResult;
import com.secmtp.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import java.util.Map;

public class BlueseaRewardVideoCustomAdapter extends CustomRewardVideoAdapter {

    /**
     * Set true only by a successful load and cleared by show, a new load and destory, so one
     * loaded ad reports ready for at most one show.
     */
    private boolean isAdReady = false;
    private RewardVideoAd rewardVideoAd;
    /**
     * Once startBiddingRequest sets this, nothing here resets it, so every later load on this
     * instance reports through biddingListener instead of mLoadListener.
     */
    private boolean isC2SBidding;
    private String placementId;
    private ATBiddingListener biddingListener;

    @Override
    public void show(Activity activity) {
        // Readiness is cleared before showing, so isAdReady returns false during and after
        // playback even though rewardVideoAd is still held.
        isAdReady = false;
        if (rewardVideoAd == null) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayFailed("-1", "reward video ad is not loaded.");
            }
            return;
        }

        // The listener is attached at show time, not at load, so events reach the
        // mImpressionListener set by now; each callback null-checks it.
        rewardVideoAd.setAdListener(new RewardAdListener() {
            @Override
            public void onAdRewarded() {
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }
            }

            @Override
            public void onAdDisplayFailed(@NonNull AdError adError) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayFailed(String.valueOf(adError.getCode()), adError.getMessage());
                }
            }

            @Override
            public void onAdDisplayed() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClicked() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            // Play start is reported from onAdDisplayed, so opening needs no separate event.
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdClosed() {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }
        });
        rewardVideoAd.show(activity);
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag must be set before the load starts, because the notify methods pick their route
        // from it when the SDK calls back; the bid outcome arrives later through biddingListener.
        isC2SBidding = true;
        this.biddingListener = biddingListener;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        Log.d(BlueseaInitManager.LOG_NAME, "rewardVideoAd, loadCustomAd, isC2SBidding=" + isC2SBidding
                + ", serverExtras=" + serverExtras
                + ", localExtras=" + localExtras);
        // Stops an earlier ad from counting as ready while the new request is pending.
        isAdReady = false;
        //1.initSDK
        BlueseaInitManager.getInstance().initSDK(context, serverExtras, new BlueseaInitManager.BlueseaInitCallback() {

            // loadRewardVideoAd reads placementId, so this must run before onSuccess for the load
            // to use the right placement.
            @Override
            protected void onGetPlacementId(String placementID) {
                placementId = placementID;
            }

            @Override
            public void onSuccess() {
                //2.load
                BlueseaRewardVideoCustomAdapter.this.loadRewardVideoAd(context);
            }

            @Override
            public void onFail(String errorMsg) {
                // Init failures use code -1 and follow the same bidding-or-load routing as SDK
                // load errors.
                notifyAdLoadFailed(-1, errorMsg);
            }
        });

    }

    @Override
    public boolean isAdReady() {
        // All three conditions must hold: a load succeeded with no show or destory since, the ad
        // object exists, and the SDK does not report it expired.
        return isAdReady && rewardVideoAd != null && !rewardVideoAd.isExpired();
    }

    @Override
    public void destory() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            // Nulling the field makes a later show report play failed with code -1 instead of
            // touching the destroyed ad.
            rewardVideoAd = null;
        }
        isAdReady = false;
    }

    @Override
    public String getNetworkPlacementId() {
        // Stays null until the init callback supplies the placement.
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
    public boolean setUserDataConsent(Context context, boolean consent, boolean eu) {
        Log.d(BlueseaInitManager.LOG_NAME, "rewardVideoAd, setUserDataConsent, placementId=" + placementId
                + ", isConsent=" + consent
                + ", isEUTraffic=" + eu
                + ", isC2SBidding=" + isC2SBidding);
        return BlueseaInitManager.getInstance().setUserDataConsent(context, consent, eu);
    }

    private void notifyAdLoadFailed(int errorCode, String errorMsg) {
        Log.d(BlueseaInitManager.LOG_NAME, "rewardVideoAd load failed, placementId=" + placementId
                + ", error=" + errorCode
                + ", message=" + errorMsg
                + ", isC2SBidding=" + isC2SBidding);

        if (isC2SBidding) {
            if (biddingListener != null) {
                // Bidding failures travel as a small JSON string; for example, code 5 with message
                // timeout becomes {"error":5, "message":"timeout"}.
                String errorJson = "{\"error\":" + errorCode + ", \"message\":\"" + errorMsg + "\"}";
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail(errorJson), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadError(String.valueOf(errorCode), errorMsg);
            }
        }
    }

    private void notifyAdLoadSuccess(@NonNull RewardVideoAd rewardVideoAd) {
        Log.d(BlueseaInitManager.LOG_NAME, "rewardVideoAd, load success, placementId=" + placementId
                + ", isC2SBidding=" + isC2SBidding);
        // The ad is stored and marked ready before either listener is told, so a listener that
        // checks isAdReady already sees true.
        this.rewardVideoAd = rewardVideoAd;
        isAdReady = true;

        if (isC2SBidding) {
            // The SDK price becomes the bid in USD, with the ad's hashCode as its identifier and a
            // BlueseaBiddingNotice built from this ad and placement.
            double ecpm = rewardVideoAd.getPrice();
            Log.d(BlueseaInitManager.LOG_NAME, "rewardVideoAd, price=" + ecpm);
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(ecpm,
                        String.valueOf(rewardVideoAd.hashCode()),
                        new BlueseaBiddingNotice(rewardVideoAd, placementId), ATAdConst.CURRENCY.USD), null);
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded();
            }
        }
    }

    private void loadRewardVideoAd(Context context) {
        Log.d(BlueseaInitManager.LOG_NAME, "rewardVideoAd, placementId=" + placementId
                + ", isC2SBidding=" + isC2SBidding);

        // Reads placementId as it stands at call time; both callbacks feed the notify methods,
        // which keep the bidding-or-load routing in one place.
        BlueseasxSDK.loadRewordVideoAd(placementId, BlueseaInitManager.MEDIATION_INFO, new AdLoadCallback<RewardVideoAd>() {
            @Override
            public void onAdLoadError(@NonNull AdError adError) {
                notifyAdLoadFailed(adError.getCode(), adError.getMessage());
            }

            @Override
            public void onAdLoaded(@NonNull RewardVideoAd ad) {
                notifyAdLoadSuccess(ad);
            }
        });
    }
}
