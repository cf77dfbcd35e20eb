/*
 * Reads the app id, placement id, slot id and two privacy switches from serverExtras, applies
 * consent flags to the network SDK and starts its initialization, reporting through a
 * MediationInitCallback. The ad adapters call initSDK on the single instance from getInstance
 * before every load. A BlueseaInitCallback also receives the placement id synchronously before
 * init starts, so the adapter holds it by the time onSuccess triggers the ad load. A null
 * argument, an SDK init error and a thrown exception all end in onFail with a text message.
 */
package com.anythink.bluesea.adapter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.anythink.bluesea.custom.adapter.BuildConfig;
import com.blueseasx.sdk.BlueseasxSDK;
import com.blueseasx.sdk.Consent;
import com.blueseasx.sdk.MediationInfo;
import com.secmtp.sdk.core.api.ATInitMediation;
import com.secmtp.sdk.core.api.ATSDK;
import com.secmtp.sdk.core.api.MediationInitCallback;

import java.util.Map;

/**
 * Singleton shared by the banner, interstitial and reward video adapters. It reads ids and
 * privacy switches from serverExtras and initializes the network SDK.
 */
public class BlueseaInitManager extends ATInitMediation {
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_PLACEMENT_ID = "pid";
    public static final String KEY_SLOT_ID = "slot_id";
    public static final String KEY_CCPA_SWITCH = "app_ccpa_switch";
    public static final String KEY_COPPA_SWITCH = "app_coppa_switch";

    public static final String SDK_NAME = "Custom Bluesea";
    public static final String LOG_NAME = "Bluesea-TPN-Adapter";
    public static final String WIN_NAME = "TPN";

    /**
     * Passed with every banner, interstitial and reward video load so the network SDK can
     * identify the mediation.
     */
    public static final MediationInfo MEDIATION_INFO = new MediationInfo("topon_custom", ATSDK.getSDKVersionName(), BuildConfig.VERSION_NAME);

    /**
     * Holder idiom: the instance is created on the first getInstance call, and Java class
     * initialization makes that creation thread-safe without locking.
     */
    private static class Holder {
        private static final BlueseaInitManager MANAGER = new BlueseaInitManager();
    }

    public static BlueseaInitManager getInstance() {
        return Holder.MANAGER;
    }

    @Override
    public String getNetworkName() {
        return SDK_NAME;
    }

    @Override
    public String getNetworkVersion() {
        return BlueseasxSDK.getVersionName();
    }

    @Override
    public int getAdapterBridgeVersion() {
        return BuildConfig.VERSION_CODE;
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        // GDPR consent is granted when the user consents or the traffic is not from the EU, so
        // only EU traffic without consent withholds it; the base class still gets the original
        // values.
        BlueseasxSDK.setUserConsent(context, Consent.GDPR, isConsent || !isEUTraffic);
        return super.setUserDataConsent(context, isConsent, isEUTraffic);
    }

    public void initSDK(Context context, Map<String, Object> serverExtras, @NonNull MediationInitCallback callback) {
        // Fails before touching the SDK; the adapters turn this onFail into a load failure with
        // code -1.
        if (context == null || serverExtras == null) {
            callback.onFail("init fail, context or serverExtras is null");
            return;
        }
        try {
            String appId = getStringFromMap(serverExtras, KEY_APP_ID);
            String placementId = getStringFromMap(serverExtras, KEY_PLACEMENT_ID);
            String slotId = getStringFromMap(serverExtras, KEY_SLOT_ID);
            boolean ccpaSwitch = getBooleanFromMap(serverExtras, KEY_CCPA_SWITCH);
            boolean coppaSwitch = getBooleanFromMap(serverExtras, KEY_COPPA_SWITCH);
            Log.d(LOG_NAME, "appId: " + appId + ", placementId: " + placementId + ", slotId=" + slotId + ", ccpaSwitch=" + ccpaSwitch + ", coppaSwitch=" + coppaSwitch);
            // Each switch is passed negated: a switch value of true sets that consent to false.
            BlueseasxSDK.setUserConsent(context, Consent.CCPA, !ccpaSwitch);
            BlueseasxSDK.setUserConsent(context, Consent.COPPA, !coppaSwitch);
            // Plain MediationInitCallback objects skip this step; the id is delivered before init
            // so it is known when onSuccess fires.
            if (callback instanceof BlueseaInitCallback) {
                ((BlueseaInitCallback) callback).onGetPlacementId(placementId);
            }
            // onSuccess and onFail are called from this listener, so they can run after initSDK
            // has returned.
            BlueseasxSDK.init(context, appId, new BlueseasxSDK.OnInitListener() {
                @Override
                public void onInitialized() {
                    callback.onSuccess();
                }

                @Override
                public void onInitFailed(int resultCode, String message) {
                    callback.onFail("init fail, code=" + resultCode + ", message=" + message);
                }
            });
        } catch (Throwable tr) {
            // An exception from reading the map or from the SDK calls becomes onFail carrying its
            // stack trace instead of propagating to the adapter.
            callback.onFail("init fail, exception=" + Log.getStackTraceString(tr));
        }
    }

    /**
     * Adds the placement-id hook that initSDK calls before starting SDK init.
     */
    public abstract static class BlueseaInitCallback implements MediationInitCallback {
        protected abstract void onGetPlacementId(String placementId);
    }
}
