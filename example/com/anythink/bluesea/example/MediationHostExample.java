/*
 * Drives the three Bluesea adapters the way a mediation host would, printing each step to stdout.
 * Each adapter gets listeners that print, is loaded with serverExtras from serverExtras(), then is
 * shown or attached, clicked, closed and destroyed. Next, each format runs a C2S bidding request
 * and reports a win, a loss and a display on the notice it returns. The run ends with a consent
 * call and with a load whose extras lack app_id. Inside run the order matters: listeners go in
 * before load, and clickAndClose needs the dialog that the preceding show just opened.
 */
package com.anythink.bluesea.example;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.bluesea.adapter.BlueseaBannerCustomAdapter;
import com.anythink.bluesea.adapter.BlueseaInterstitialCustomAdapter;
import com.anythink.bluesea.adapter.BlueseaRewardVideoCustomAdapter;
import com.secmtp.sdk.banner.unitgroup.api.CustomBannerAdapter;
import com.secmtp.sdk.core.api.ATBaseAdAdapter;
import com.secmtp.sdk.core.api.ATBiddingNotice;
import com.secmtp.sdk.core.api.ATBiddingResult;
import com.secmtp.sdk.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.secmtp.sdk.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Plays the mediation host: creates the adapters, hands them listeners and serverExtras, drives them. */
@RunWith(RobolectricTestRunner.class)
public class MediationHostExample {
    /**
     * setup() takes the activity through create, start and resume. That gives the banner a content
     * view attached to a window and gives the full-screen ads an activity to show on.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The same keys the tests' Host.extras uses, but the two consent switches here are the strings
     * "false" and "true" rather than booleans. Each call returns a new mutable map, so run can
     * remove app_id from one map without touching the others.
     */
    private static Map<String, Object> serverExtras(String appId) {
        Map<String, Object> extras = new HashMap<>();
        extras.put("app_id", appId);
        extras.put("pid", "example-pid");
        extras.put("slot_id", "example-slot");
        extras.put("app_ccpa_switch", "false");
        extras.put("app_coppa_switch", "true");
        return extras;
    }

    private static void print(String line) {
        System.out.println("HOST: " + line);
    }

    /**
     * format tags each printed line, so the output of the several adapters that reuse these
     * listeners can be told apart.
     */
    private static ATBaseAdAdapter.LoadListener loadListener(String format) {
        return new ATBaseAdAdapter.LoadListener() {
            public void onAdCacheLoaded() {
                print(format + " loaded");
            }

            public void onAdLoadError(String code, String message) {
                print(format + " load error, code=" + code + ", message=" + message);
            }
        };
    }

    /**
     * The load listener must be set before loadCustomNetworkAd, because the outcome comes back
     * only through mLoadListener. The tests expect isAdReady to be true right after a successful
     * load, so the line printed below already shows the load's result.
     */
    private void load(String format, ATBaseAdAdapter adapter) {
        adapter.mLoadListener = loadListener(format);
        adapter.loadCustomNetworkAd(activity, serverExtras("example-app"), new HashMap<>());
        print(format + " isAdReady=" + adapter.isAdReady() + ", placementId=" + adapter.getNetworkPlacementId()
                + ", network=" + adapter.getNetworkName() + ", sdkVersion=" + adapter.getNetworkSDKVersion());
    }

    /** A user taps the dialog's ad, then closes it. */
    private static void clickAndClose() {
        // Takes the last dialog Robolectric saw open, so this must run right after a show call.
        // The first child of that dialog's content is the view that gets the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        // Idling the main looper runs what dismiss posted, such as the dialog's dismiss listener.
        // The close event is therefore printed before the next adapter starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bid(String format, ATBaseAdAdapter adapter) {
        // The lambda is the bidding listener and receives the result. On the notice it reports a
        // win with a second price 0.1 below the bid, a loss with code "103" to a price 0.5 above
        // it, and a display with false. For a bid of 2.0: win(2.0, 1.9) tells the ad 1.9 with
        // bidder TPN(OWN ADN) for adn_id 3, and loss("103", 2.5) tells it reason 100, as
        // BlueseaBiddingNoticeTest checks.
        adapter.startBiddingRequest(activity, serverExtras("example-app"), new HashMap<>(), (result, cachedAd) -> {
            print(format + " bidding " + result);
            ATBiddingNotice notice = result.biddingNotice;
            Map<String, Object> extra = new HashMap<>();
            extra.put("adn_id", 3);
            notice.notifyBidWin(result.price, result.price - 0.1, extra);
            notice.notifyBidLoss("103", result.price + 0.5, extra);
            notice.notifyBidDisplay(false, result.price);
        });
    }

    @Test
    public void run() {
        // Sends android.util.Log output, including the ad SDK's own log lines, to stdout next to
        // the HOST lines.
        ShadowLog.stream = System.out;

        BlueseaBannerCustomAdapter banner = new BlueseaBannerCustomAdapter();
        banner.mImpressionEventListener = new CustomBannerAdapter.BannerEventListener() {
            public void onBannerAdShow() {
                print("banner show");
            }

            public void onBannerAdClicked() {
                print("banner click");
            }
        };
        load("banner", banner);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner.getBannerView());
        banner.getBannerView().performClick();
        // After this the banner test expects getBannerView to return null and isAdReady false, so
        // the view must not be used again.
        banner.destory();
        print("banner destroyed, isAdReady=" + banner.isAdReady());

        BlueseaInterstitialCustomAdapter interstitial = new BlueseaInterstitialCustomAdapter();
        interstitial.mImpressListener = new CustomInterstitialAdapter.InterstitialEventListener() {
            public void onInterstitialAdShow() {
                print("interstitial show");
            }

            public void onInterstitialAdClicked() {
                print("interstitial click");
            }

            public void onInterstitialAdClose() {
                print("interstitial close");
            }
        };
        load("interstitial", interstitial);
        // show opens a dialog, and clickAndClose acts on it at once, giving the click and then the
        // close event.
        interstitial.show(activity);
        clickAndClose();
        interstitial.destory();

        BlueseaRewardVideoCustomAdapter rewardVideo = new BlueseaRewardVideoCustomAdapter();
        rewardVideo.mImpressionListener = new CustomRewardVideoAdapter.RewardVideoEventListener() {
            public void onReward() {
                print("reward video reward");
            }

            public void onRewardedVideoAdPlayStart() {
                print("reward video show");
            }

            public void onRewardedVideoAdPlayClicked() {
                print("reward video click");
            }

            public void onRewardedVideoAdPlayFailed(String code, String message) {
                print("reward video play failed, code=" + code + ", message=" + message);
            }

            public void onRewardedVideoAdClosed() {
                print("reward video close");
            }
        };
        load("reward video", rewardVideo);
        rewardVideo.show(activity);
        clickAndClose();
        rewardVideo.destory();

        // New adapters with no listeners set, so bidding results arrive only through the lambda in
        // bid.
        bid("banner", new BlueseaBannerCustomAdapter());
        bid("interstitial", new BlueseaInterstitialCustomAdapter());
        bid("reward video", new BlueseaRewardVideoCustomAdapter());

        // With these arguments the stored GDPR consent is false, as BlueseaInitManagerTest checks;
        // the line prints whatever the adapter returns.
        print("setUserDataConsent: " + banner.setUserDataConsent(activity, false, true));
        BlueseaInterstitialCustomAdapter noAppId = new BlueseaInterstitialCustomAdapter();
        noAppId.mLoadListener = loadListener("interstitial without app_id");
        Map<String, Object> extras = serverExtras("example-app");
        // Only app_id is removed and the other keys stay, so a missing app id is the only thing
        // that can make this load fail; the load listener prints the outcome.
        extras.remove("app_id");
        noAppId.loadCustomNetworkAd(activity, extras, new HashMap<>());
    }
}
