// Stand-in of the Bluesea ad network SDK (an ad service): only what the adapters call, with no ad server.
package com.blueseasx.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.function.Function;

/** Entry point: consent, init and the loads of full-screen ads. Callbacks run at once. */
public final class BlueseasxSDK {
    static final String TAG = "BlueseasxSDK";
    /** The SharedPreferences file where each Consent is kept under its name. */
    public static final String CONSENT_PREFS = "blueseasx_consent";

    public interface OnInitListener {
        void onInitialized();

        void onInitFailed(int resultCode, String message);
    }

    private BlueseasxSDK() {
    }

    public static String getVersionName() {
        return "1.8.1";
    }

    public static void setUserConsent(Context context, Consent consent, boolean granted) {
        context.getSharedPreferences(CONSENT_PREFS, Context.MODE_PRIVATE).edit().putBoolean(consent.name(), granted).apply();
    }

    public static void init(Context context, String appId, OnInitListener listener) {
        if (TextUtils.isEmpty(appId)) {
            listener.onInitFailed(AdError.APP_ID_EMPTY, "app id is empty");
        } else {
            listener.onInitialized();
        }
    }

    public static void loadInterstitialAd(String placementId, MediationInfo mediationInfo, AdLoadCallback<InterstitialAd> callback) {
        load(placementId, mediationInfo, callback, InterstitialAd::new);
    }

    public static void loadRewordVideoAd(String placementId, MediationInfo mediationInfo, AdLoadCallback<RewardVideoAd> callback) {
        load(placementId, mediationInfo, callback, RewardVideoAd::new);
    }

    private static <T> void load(String placementId, MediationInfo mediationInfo, AdLoadCallback<T> callback, Function<AdState, T> create) {
        if (TextUtils.isEmpty(placementId)) {
            callback.onAdLoadError(new AdError(AdError.PLACEMENT_ID_EMPTY, "placement id is empty"));
        } else {
            callback.onAdLoaded(create.apply(new AdState(placementId, mediationInfo)));
        }
    }
}
