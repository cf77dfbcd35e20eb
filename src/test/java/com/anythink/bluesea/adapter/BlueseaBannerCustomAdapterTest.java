/*
 * Checks the banner adapter's life against the SDK view. The show event comes from attaching the
 * view to the activity's window, and a click on the view reaches the impression listener. load()
 * sets Host as both the load listener and the impression listener before loading.
 */
package com.anythink.bluesea.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlueseaBannerCustomAdapterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final BlueseaBannerCustomAdapter adapter = new BlueseaBannerCustomAdapter();
    private final Host host = new Host();

    private void load() {
        adapter.mLoadListener = host;
        adapter.mImpressionEventListener = host;
        adapter.loadCustomNetworkAd(activity, Host.extras("app", "banner"), null);
    }

    @Test
    public void loadShowClickDestroy() {
        load();
        assertTrue(adapter.isAdReady());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adapter.getBannerView());
        adapter.getBannerView().performClick();
        assertEquals(List.of("loaded", "show", "click"), host.events);
        adapter.destory();
        // After destroy the adapter hands out no view at all, not an emptied one.
        assertNull(adapter.getBannerView());
        assertFalse(adapter.isAdReady());
    }

    @Test
    public void anExpiredViewDoesNotShow() {
        load();
        // After an hour the ad is past its 30-minute lifetime, so attaching the view must add no
        // "show" event.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adapter.getBannerView());
        assertEquals(List.of("loaded"), host.events);
    }
}
