/*
 * Exercises AnalyticsManager against the client events and variant SDKs, both configured in setUp,
 * with its collaborators assigned straight into its fields. Each test makes tracking calls and
 * then reads back the events the client events SDK wrote to a JSON-lines file in the app's files
 * directory. It then asserts their count, order, event name and metadata. The last test covers the
 * static cohort calculation alone.
 */
package com.velvadex.android.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.rollout.RolloutManager;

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
import java.util.HashMap;
import java.util.List;

/** Analytics events reach the client events SDK, named as the app names them. */
@RunWith(RobolectricTestRunner.class)
// A plain application: these count what they send, and the app's own start sends too.
@Config(application = android.app.Application.class)
public class AnalyticsManagerTest {

    private Application app;
    private AnalyticsManager analyticsManager;

    @Before
    public void setUp() {
        // The logger and both SDK factories are set up before the manager and the SDK instances
        // below are created.
        app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        UacfClientEventsSdkFactory.configure(app, "app", "1", null, null, null);
        UacfVariantSdkFactory.configure(app, "app", "1", null, null, null, null, null);
        analyticsManager = new AnalyticsManager();
        // Fields are assigned directly, so each test gets a manager wired only to these instances.
        analyticsManager.context = app;
        analyticsManager.googleTagManagerWrapper = new GoogleTagManagerWrapper(app);
        analyticsManager.uacfClientEventsSdk = new UacfClientEventsSdkFactory().newSdkInstance();
        analyticsManager.rolloutManager = new RolloutManager(new UacfVariantSdkFactory().newSdkInstance());
    }

    /** The client events recorded so far, oldest first. */
    private List<JSONObject> clientEvents() throws Exception {
        // One JSON object per line, in write order; a missing file means nothing was sent and
        // yields an empty list rather than an error.
        List<JSONObject> events = new ArrayList<>();
        File log = new File(app.getFilesDir(), "uacf-client-events.jsonl");
        if (log.exists()) {
            for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
                events.add(new JSONObject(line));
            }
        }
        return events;
    }

    @Test
    public void loginSuccessSendsTheActionThenTheInitializationEvent() throws Exception {
        HashMap<String, Object> dimensions = new HashMap<>();
        dimensions.put("login-method", "email");
        // The caller's dimension map ends up in the first event's metadata, next to category,
        // action, label and activity.
        analyticsManager.trackLoginSuccess(dimensions, "LoginFragment");

        List<JSONObject> events = clientEvents();
        // One call yields two events: the login action first, then the initialization event.
        assertEquals(2, events.size());
        JSONObject login = events.get(0).getJSONObject("metadata");
        assertEquals("action-event", events.get(0).getString("event"));
        assertEquals("Account", login.getString("category"));
        assertEquals("Login", login.getString("action"));
        assertEquals("Success", login.getString("label"));
        assertEquals("LoginFragment", login.getString("activity"));
        assertEquals("email", login.getString("login-method"));
        assertEquals("init-cd-event", events.get(1).getString("event"));
    }

    @Test
    public void onlyEventsWithANameReachClientEvents() throws Exception {
        // A view with dimensions carries the event name the caller set; a transaction failure
        // keeps the default action event.
        analyticsManager.trackViewNotificationInbox(new HashMap<String, Object>(), "DashboardFragment");
        analyticsManager.trackTransactionFailed("PremiumUpgradeFragment", "cancelled");
        HashMap<String, Object> noEvent = new HashMap<>();
        // An empty map sets no event name, so this view sends nothing; the plain trackView call
        // with a null first argument also sends nothing.
        analyticsManager.trackViewWithDimensions("Settings", "SettingsFragment", noEvent);
        analyticsManager.trackView(null, "Nothing");

        List<JSONObject> events = clientEvents();
        // Four calls but only two events, in call order: the inbox view, then the transaction
        // failure.
        assertEquals(2, events.size());
        assertEquals("notification-screen", events.get(0).getString("event"));
        assertEquals("Notification_Inbox", events.get(0).getJSONObject("metadata").getString("screen-name"));
        assertEquals("DashboardFragment", events.get(0).getJSONObject("metadata").getString("activity"));
        assertEquals("action-event", events.get(1).getString("event"));
        assertEquals("cancelled", events.get(1).getJSONObject("metadata").getString("reason"));
        assertTrue(events.get(1).getJSONObject("metadata").getString("label").equals("Failed"));
    }

    @Test
    public void aFailedRegistrationIsSentAsAFailure() throws Exception {
        // An empty dimension map is enough; the event name comes from the method, and the label is
        // "Failed".
        analyticsManager.trackRegistrationFailed(new HashMap<String, Object>(), "CreateAccountFragment");

        List<JSONObject> events = clientEvents();
        assertEquals(1, events.size());
        assertEquals("registration-failed", events.get(0).getString("event"));
        assertEquals("Failed", events.get(0).getJSONObject("metadata").getString("label"));
    }

    @Test
    public void featureTestCohortIsStablePerSeed() {
        // Seed "1001" with 10 cohorts: repeating the call must give the same letter, and that
        // letter must be one of the first ten capitals.
        String cohort = AnalyticsManager.calculateFeatureTestCohort("1001", 10);
        assertEquals(cohort, AnalyticsManager.calculateFeatureTestCohort("1001", 10));
        assertTrue("ABCDEFGHIJ".contains(cohort));
        // With one cohort this seed lands in "A", the first letter.
        assertEquals("A", AnalyticsManager.calculateFeatureTestCohort("1001", 1));
    }
}
