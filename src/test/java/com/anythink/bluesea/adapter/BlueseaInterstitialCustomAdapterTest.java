/*
 * Checks the interstitial adapter's load, its one-time show with a click and a close, and the
 * mDismissType it sets when there is nothing to show. load() sets Host as both the load listener
 * and the impression listener.
 */
package com.anythink.bluesea.adapter;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlueseaInterstitialCustomAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BlueseaInterstitialCustomAdapter adapter = new BlueseaInterstitialCustomAdapter();
    private final Host host = new Host();

    private void load() {
        adapter.mLoadListener = host;
        adapter.mImpressListener = host;
        adapter.loadCustomNetworkAd(activity, Host.extras("app", "interstitial"), null);
    }

    @Test
    public void loadShowClickCloseReadyOnce() {
        load();
        assertTrue(adapter.isAdReady());
        adapter.show(activity);
        // show uses up readiness, so the same loaded ad cannot be shown twice.
        assertFalse(adapter.isAdReady());
        // The dialog that show opened gets a click and then a dismiss, which produce "click" and
        // "close".
        Host.clickAndCloseDialog();
        assertEquals(List.of("loaded", "show", "click", "close"), host.events);
        // A normal close leaves mDismissType at 0.
        assertEquals(0, adapter.mDismissType);
    }

    @Test
    public void showWithNothingLoadedOrAnExpiredAdSetsDismissType99() {
        // With nothing loaded, show sets 99 and sends no event at all.
        adapter.show(activity);
        assertEquals(99, adapter.mDismissType);
        // Reset so the expired-ad case cannot pass on the value the first case left behind.
        adapter.mDismissType = 0;
        load();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        adapter.show(activity);
        assertEquals(99, adapter.mDismissType);
        // The expired show adds neither a show event nor a failure event, only the earlier
        // "loaded".
        assertEquals(List.of("loaded"), host.events);
    }
}
