/*
 * Runs every check over all three formats, each built new by adapters(). Assertions read the
 * adapters through their public getters and read the ad SDK through its last log line
 * (Host.lastAdLog), so several of them depend on the SDK's log text. Host serves as both the load
 * listener and the bidding listener and records whatever reaches it.
 */
package com.anythink.bluesea.adapter;

import android.content.Context;

import com.blueseasx.sdk.BSXAdView;
import com.blueseasx.sdk.BlueseasxSDK;
import com.secmtp.sdk.core.api.ATAdConst;
import com.secmtp.sdk.core.api.ATBaseAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What the three formats share: identity, C2S bidding, readiness and the failures of a load. */
@RunWith(RobolectricTestRunner.class)
public class BlueseaAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Package-visible and static so BlueseaInitManagerTest can reuse it. Each call builds a new
     * array of new adapters, so no state carries over between loops or tests.
     */
    static ATBaseAdAdapter[] adapters() {
        return new ATBaseAdAdapter[]{new BlueseaBannerCustomAdapter(), new BlueseaInterstitialCustomAdapter(), new BlueseaRewardVideoCustomAdapter()};
    }

    @Test
    public void networkIdentityAndMediationInfoOnEveryLoad() {
        assertEquals(1080100, BlueseaInitManager.getInstance().getAdapterBridgeVersion());
        for (ATBaseAdAdapter adapter : adapters()) {
            // The local extras are null; the load is expected to succeed on serverExtras alone.
            adapter.loadCustomNetworkAd(context, Host.extras("app", "p8"), null);
            assertEquals("Custom Bluesea", adapter.getNetworkName());
            assertEquals(BlueseasxSDK.getVersionName(), adapter.getNetworkSDKVersion());
            assertEquals("p8", adapter.getNetworkPlacementId());
            // The SDK's last line is its ad-loaded log, which ends with the mediation info the
            // adapter passed. This shows that every format hands BlueseaInitManager.MEDIATION_INFO
            // to the SDK.
            assertTrue(Host.lastAdLog().endsWith("mediationInfo=" + BlueseaInitManager.MEDIATION_INFO + "}"));
        }
    }

    @Test
    public void c2sBiddingSucceedsWithTheAdsPriceAndANotice() {
        for (ATBaseAdAdapter adapter : adapters()) {
            Host host = new Host();
            adapter.mLoadListener = host;
            // host is also the load listener, so any load callback fired during bidding would land
            // in host.events; the check below expects none.
            adapter.startBiddingRequest(context, Host.extras("app", "p6"), null, host);
            assertTrue(host.bid.isSuccess);
            // The price in the bid must equal the price the SDK logged for the ad it loaded. The
            // surrounding comma and space keep a price such as 1.5 from matching 1.55.
            assertTrue(Host.lastAdLog().contains(", price=" + host.bid.price + ","));
            assertEquals(ATAdConst.CURRENCY.USD, host.bid.currency);
            assertTrue(host.bid.biddingNotice instanceof BlueseaBiddingNotice);
            assertEquals(List.of(), host.events);
            if (adapter instanceof BlueseaBannerCustomAdapter) {
                // For the banner, the bid token is the hashCode of the view as a string, which
                // ties the bid to the exact view getBannerView returns.
                BSXAdView view = (BSXAdView) ((BlueseaBannerCustomAdapter) adapter).getBannerView();
                assertEquals(view.getPrice(), host.bid.price, 0);
                assertEquals(String.valueOf(view.hashCode()), host.bid.token);
            }
        }
    }

    @Test
    public void notReadyAfterDestroyOrExpiry() {
        for (ATBaseAdAdapter adapter : adapters()) {
            adapter.loadCustomNetworkAd(context, Host.extras("app", "p"), null);
            // destory right after a load leaves the adapter not ready. A second load must make it
            // ready again, so a destroy does not spoil later loads.
            adapter.destory();
            assertFalse(adapter.isAdReady());
            adapter.loadCustomNetworkAd(context, Host.extras("app", "p"), null);
            assertTrue(adapter.isAdReady());
            // One hour is past the 30-minute AdState.LIFETIME_MS, so readiness must track the ad's
            // expiry, not only the load result.
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
            assertFalse(adapter.isAdReady());
        }
    }

    @Test
    public void loadFailuresReachTheLoadOrBiddingListener() {
        for (ATBaseAdAdapter adapter : adapters()) {
            Host host = new Host();
            adapter.mLoadListener = host;
            // Null serverExtras fail at init with code -1. An empty pid passes init and fails at
            // load with 1002. Both failures reach mLoadListener, in that order.
            adapter.loadCustomNetworkAd(context, null, null);
            adapter.loadCustomNetworkAd(context, Host.extras("app", ""), null);
            assertEquals(List.of("error -1 init fail, context or serverExtras is null", "error 1002 placement id is empty"), host.events);
            assertFalse(adapter.isAdReady());

            // With an empty app id during bidding, the failure goes to the bidding listener as an
            // errorMsg that nests the init message and its 1001 code under -1. No notice is given,
            // and the load listener gets nothing new, so the count stays at 2.
            adapter.startBiddingRequest(context, Host.extras("", "p6"), null, host);
            assertFalse(host.bid.isSuccess);
            assertEquals("{\"error\":-1, \"message\":\"init fail, code=1001, message=app id is empty\"}", host.bid.errorMsg);
            assertNull(host.bid.biddingNotice);
            assertEquals(2, host.events.size());
        }
    }
}
