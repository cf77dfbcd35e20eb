/*
 * Acts as the mediation host for all the tests: one object implements the load listener, the
 * bidding listener and each format's event listener. It records every event as a short string in
 * events and keeps the last bid result. Show, click and close are recorded with the same words for
 * all three formats, so expected lists read alike across formats. Tests compare events as whole
 * lists, so an extra or a missing callback fails them.
 */
package com.anythink.bluesea.adapter;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.secmtp.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.secmtp.sdk.core.api.ATBaseAdAdapter;
import com.secmtp.sdk.core.api.ATBiddingListener;
import com.secmtp.sdk.core.api.ATBiddingResult;
import com.secmtp.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.secmtp.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do as the mediation host: serverExtras, listeners that record every event, a user's taps. */
final class Host implements ATBaseAdAdapter.LoadListener, ATBiddingListener, CustomBannerAdapter.BannerEventListener,
        CustomInterstitialAdapter.InterstitialEventListener, CustomRewardVideoAdapter.RewardVideoEventListener {
    /**
     * One list shared by every listener role, in arrival order.
     */
    final List<String> events = new ArrayList<>();
    /**
     * Null until a bidding result arrives; each new result replaces the previous one.
     */
    ATBiddingResult bid;

    /**
     * Each call returns a new mutable map. An empty appId or pid drives the failure cases. The
     * switches are strings, and initSDK stores them as CCPA false and COPPA true.
     */
    static Map<String, Object> extras(String appId, String pid) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", appId);
        extras.put("pid", pid);
        extras.put("slot_id", "slot");
        extras.put("app_ccpa_switch", "true");
        extras.put("app_coppa_switch", "false");
        return extras;
    }

    /** The last line the ad SDK logged. */
    static String lastAdLog() {
        // Only lines logged under the SDK's tag count; the method returns null when the SDK has
        // logged nothing.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("BlueseasxSDK");
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    /** A user taps the ad in the latest dialog, then closes it. */
    static void clickAndCloseDialog() {
        // The latest dialog Robolectric saw, so this must follow right after a show call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Idling the main looper runs what dismiss posted, so the close event is recorded before
        // the method returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void onAdCacheLoaded() {
        events.add("loaded");
    }

    public void onAdLoadError(String code, String message) {
        // The code and the message joined by spaces, for example "error 1002 placement id is
        // empty".
        events.add("error " + code + " " + message);
    }

    /**
     * cachedAd is not kept; only the result is stored in bid.
     */
    public void onC2SBiddingResultWithCache(ATBiddingResult result, Object cachedAd) {
        bid = result;
    }

    public void onBannerAdShow() {
        events.add("show");
    }

    public void onBannerAdClicked() {
        events.add("click");
    }

    public void onInterstitialAdShow() {
        events.add("show");
    }

    public void onInterstitialAdClicked() {
        events.add("click");
    }

    public void onInterstitialAdClose() {
        events.add("close");
    }

    public void onReward() {
        events.add("reward");
    }

    public void onRewardedVideoAdPlayStart() {
        events.add("show");
    }

    public void onRewardedVideoAdPlayClicked() {
        events.add("click");
    }

    public void onRewardedVideoAdPlayFailed(String code, String message) {
        events.add("failed " + code + " " + message);
    }

    public void onRewardedVideoAdClosed() {
        events.add("close");
    }
}
