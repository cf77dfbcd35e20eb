/*
 * Checks BlueseaInitManager.initSDK and setUserDataConsent through a recording callback and the
 * SharedPreferences file where the SDK keeps its consent flags. calls records, in arrival order,
 * the placement id that was handed on, success, and each failure message. The order and the number
 * of callbacks are therefore part of what is asserted.
 */
package com.anythink.bluesea.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.blueseasx.sdk.BlueseasxSDK;
import com.secmtp.sdk.core.api.ATBaseAdAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BlueseaInitManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The SDK's consent file, with one boolean per consent under its name: CCPA, COPPA or GDPR.
     */
    private final SharedPreferences consent = context.getSharedPreferences(BlueseasxSDK.CONSENT_PREFS, Context.MODE_PRIVATE);
    private final List<String> calls = new ArrayList<>();
    private final BlueseaInitManager.BlueseaInitCallback callback = new BlueseaInitManager.BlueseaInitCallback() {
        // Receives the pid read from serverExtras; the first test expects it before onSuccess.
        protected void onGetPlacementId(String placementId) {
            calls.add("pid " + placementId);
        }

        public void onSuccess() {
            calls.add("success");
        }

        public void onFail(String msg) {
            calls.add(msg);
        }
    };

    @Test
    public void initReadsExtrasSetsConsentAndHandsOnPidBeforeSuccess() {
        BlueseaInitManager.getInstance().initSDK(context, Host.extras("app", "p1"), callback);
        assertEquals(List.of("pid p1", "success"), calls);
        // app_ccpa_switch is on, app_coppa_switch off
        assertFalse(consent.getBoolean("CCPA", true));
        assertTrue(consent.getBoolean("COPPA", false));
    }

    @Test
    public void initFailures() {
        BlueseaInitManager manager = BlueseaInitManager.getInstance();
        // Null context and null extras each give the same message and no pid. An empty app id
        // hands over the pid first, then gives the SDK's 1001 failure.
        manager.initSDK(null, Host.extras("app", "p1"), callback);
        manager.initSDK(context, null, callback);
        manager.initSDK(context, Host.extras("", "p1"), callback);
        // A map whose get throws shows that an exception while reading extras is caught and
        // reported through onFail rather than escaping initSDK.
        manager.initSDK(context, new HashMap<String, Object>() {
            @Override
            public Object get(Object key) {
                throw new IllegalStateException("broken extras");
            }
        }, callback);
        // Five calls in all: the broken map throws before any pid is read, so it adds only its
        // failure.
        assertEquals(5, calls.size());
        assertEquals("init fail, context or serverExtras is null", calls.get(0));
        assertEquals(calls.get(0), calls.get(1));
        assertEquals("pid p1", calls.get(2));
        assertEquals("init fail, code=1001, message=app id is empty", calls.get(3));
        assertTrue(calls.get(4), calls.get(4).startsWith("init fail, exception=java.lang.IllegalStateException: broken extras"));
    }

    @Test
    public void gdprConsentIsConsentOrNotEuTraffic() {
        // For every adapter, (false, true) stores GDPR false and (false, false) stores true. When
        // the third argument is false, consent is stored as granted whatever the second one says.
        // The manager's own (true, true) gives true.
        for (ATBaseAdAdapter adapter : BlueseaAdaptersTest.adapters()) {
            adapter.setUserDataConsent(context, false, true);
            assertFalse(consent.getBoolean("GDPR", true));
            adapter.setUserDataConsent(context, false, false);
            assertTrue(consent.getBoolean("GDPR", false));
        }
        BlueseaInitManager.getInstance().setUserDataConsent(context, false, true);
        assertFalse(consent.getBoolean("GDPR", true));
        BlueseaInitManager.getInstance().setUserDataConsent(context, true, true);
        assertTrue(consent.getBoolean("GDPR", false));
    }
}
