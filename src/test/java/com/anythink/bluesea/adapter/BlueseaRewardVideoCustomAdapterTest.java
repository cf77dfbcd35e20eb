/*
 * Checks the reward-video adapter: a load, then a one-time show whose dialog yields click, reward
 * and close in that order, and failed-play events whenever there is no valid ad to show.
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
public class BlueseaRewardVideoCustomAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BlueseaRewardVideoCustomAdapter adapter = new BlueseaRewardVideoCustomAdapter();
    private final Host host = new Host();

    private void load() {
        adapter.mLoadListener = host;
        adapter.mImpressionListener = host;
        adapter.loadCustomNetworkAd(activity, Host.extras("app", "reward"), null);
    }

    @Test
    public void loadShowClickRewardCloseReadyOnce() {
        load();
        assertTrue(adapter.isAdReady());
        adapter.show(activity);
        // show uses up readiness, so the same loaded ad cannot be shown twice.
        assertFalse(adapter.isAdReady());
        Host.clickAndCloseDialog();
        // The reward is reported before the close.
        assertEquals(List.of("loaded", "show", "click", "reward", "close"), host.events);
    }

    @Test
    public void showWithNothingLoadedOrAnExpiredAdFailsToPlay() {
        // Set before the first show, because with nothing loaded the failure goes to the
        // impression listener and load() has not run yet.
        adapter.mImpressionListener = host;
        adapter.show(activity);
        load();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        adapter.show(activity);
        // With nothing loaded the failure is -1 with the adapter's own message. An expired ad
        // gives 1003, the SDK's AD_EXPIRED code.
        assertEquals(List.of("failed -1 reward video ad is not loaded.", "loaded", "failed 1003 ad is expired or destroyed"), host.events);
    }
}
