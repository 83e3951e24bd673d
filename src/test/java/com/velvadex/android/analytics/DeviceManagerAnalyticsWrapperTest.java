/*
 * Checks that DeviceManagerAnalyticsWrapper turns device SDK reportEvent calls into client events,
 * using the event name as the category. setUp wires an AnalyticsManager the same way
 * AnalyticsManagerTest does and hands it to the wrapper through its field. Each test reads the
 * client events file back as a list of metadata objects. Two known names with action payloads
 * produce two events, while an unknown name and two view payloads produce none.
 */
package com.velvadex.android.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.rollout.RolloutManager;
import com.ua.dalnelia.analytics.AnalyticsPayload;
import com.ua.qualevel.analytics.AnalyticsActionPayload;
import com.ua.qualevel.analytics.AnalyticsViewPayload;

import io.uacf.clientevents.sdk.UacfClientEventsSdkFactory;
import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The device SDKs' analytics events reach the app's analytics by category. */
@RunWith(RobolectricTestRunner.class)
// A plain application: these count what they send, and the app's own start sends too.
@Config(application = android.app.Application.class)
public class DeviceManagerAnalyticsWrapperTest {

    private Application app;
    private DeviceManagerAnalyticsWrapper wrapper;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        UacfClientEventsSdkFactory.configure(app, "app", "1", null, null, null);
        UacfVariantSdkFactory.configure(app, "app", "1", null, null, null, null, null);
        AnalyticsManager analyticsManager = new AnalyticsManager();
        analyticsManager.context = app;
        analyticsManager.googleTagManagerWrapper = new GoogleTagManagerWrapper(app);
        analyticsManager.uacfClientEventsSdk = new UacfClientEventsSdkFactory().newSdkInstance();
        analyticsManager.rolloutManager = new RolloutManager(new UacfVariantSdkFactory().newSdkInstance());
        // Only the manager is set on the wrapper; every event in these tests goes through it.
        wrapper = new DeviceManagerAnalyticsWrapper();
        wrapper.analyticsManager = analyticsManager;
    }

    private List<JSONObject> clientEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        File log = new File(app.getFilesDir(), "uacf-client-events.jsonl");
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                // Only each line's metadata object is kept, so the tests check category, action,
                // label and activity but not the event name.
                events.add(new JSONObject(line).getJSONObject("metadata"));
            }
        }
        return events;
    }

    @Test
    public void jumpTestAndConnectEventsAreTrackedByCategory() throws Exception {
        // The action payload's three constructor values become action, label and activity, in that
        // order.
        wrapper.reportEvent("Jump Test Start", new AnalyticsActionPayload("Start", "Tapped", "JumpTestActivity"));
        // A builder payload's event becomes the action and its label becomes the label.
        wrapper.reportEvent("Atlas Connect", new AnalyticsPayload.Builder().setEvent("Paired").setLabel("Left").build());

        List<JSONObject> events = clientEvents();
        // Order follows the calls: the jump test event first, then the connect event.
        assertEquals(2, events.size());
        assertEquals("Jump Test Start", events.get(0).getString("category"));
        assertEquals("Start", events.get(0).getString("action"));
        assertEquals("Tapped", events.get(0).getString("label"));
        assertEquals("JumpTestActivity", events.get(0).getString("activity"));
        assertEquals("Atlas Connect", events.get(1).getString("category"));
        assertEquals("Paired", events.get(1).getString("action"));
        assertEquals("Left", events.get(1).getString("label"));
    }

    @Test
    public void unknownNamesWrongPayloadsAndViewsSendNoEvent() throws Exception {
        // The wrapper does not track this name, so the action payload is dropped.
        wrapper.reportEvent("Unknown Screen", new AnalyticsActionPayload("a", "b", "c"));
        // A known name with a view payload in place of an action payload sends nothing.
        wrapper.reportEvent("Jump Log", new AnalyticsViewPayload("Jump Log", "JumpLogFragment"));
        // A view goes to the tag manager as a screen view, not to client events.
        wrapper.reportEvent("Atlas Views", new AnalyticsViewPayload("Jump Log", "JumpLogFragment"));

        // After all three calls the events file is empty or absent, and clientEvents reports
        // either case as zero.
        assertEquals(0, clientEvents().size());
    }
}
