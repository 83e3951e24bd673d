package com.velvadex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.ua.zenvenix.workout.WorkoutRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.goals.CreateGoalFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.activity.login.TourFragment;
import com.velvadex.android.activity.notifications.BellIconManager;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.activity.settings.DelayTimerSettingFragment;
import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInIdentity;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.velvadex.android.workout.WorkoutAnalysisFragment;
import com.velvadex.android.workout.WorkoutDetailFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Screens whose controls the layouts must show and wire: the login form submits only what is
 * typed, delay start saves the chosen delay, Add goal and the bell open their screens, developer
 * settings show the hosts and run their tools, and a workout's notes show on its detail, whose
 * Analyze opens the graphs with their stats.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class ScreenControlsTest {

    private StandInServersApplication app;

    @Before
    public void setUp() throws Exception {
        app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, "rae@example.com", "s3cret", "Rae", "Runner", true);
    }

    @Test
    public void loginSubmitsOnlyWhatIsTyped() throws Exception {
        HostActivity gate = showing(new Intent(app, HostActivity.class), TourFragment.class).get();
        assertNull("nothing typed, nothing sent", ShadowToast.getLatestToast());

        ((TextView) gate.findViewById(R.id.email)).setText("rae@example.com");
        ((TextView) gate.findViewById(R.id.password)).setText("wrong");
        gate.findViewById(R.id.login).performClick();
        for (int i = 0; i < 200 && ShadowToast.getLatestToast() == null; i++) {
            idle();
        }
        assertEquals(gate.getString(R.string.loginFailure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delayStartSavesTheChosenDelay() throws Exception {
        signIn();
        ActivityController<HostActivity> controller = delayStart();
        assertTrue("the stored delay (none) is checked", checked(controller.get(), R.id.delayOff));

        controller.get().findViewById(R.id.delay30Sec).performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        idle();
        HostActivity reopened = delayStart().get();
        assertTrue(checked(reopened, R.id.delay30Sec));
        assertTrue(!checked(reopened, R.id.delayOff));
    }

    /** Delay start, once its stored setting has loaded (one row checked). */
    private ActivityController<HostActivity> delayStart() throws Exception {
        ActivityController<HostActivity> controller = showing(fragmentIntent(DelayTimerSettingFragment.class, null),
                DelayTimerSettingFragment.class);
        ViewGroup rows = (ViewGroup) controller.get().findViewById(R.id.delayOff).getParent();
        for (int i = 0; i < 100; i++) {
            for (int row = 0; row < rows.getChildCount(); row++) {
                if (checked(controller.get(), rows.getChildAt(row).getId())) {
                    return controller;
                }
            }
            idle();
        }
        fail("no delay checked");
        return null;
    }

    /** Whether the row's check image shows. */
    private static boolean checked(HostActivity host, int rowId) {
        return ((ViewGroup) host.findViewById(rowId)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void goalsAddGoalAndTheBellOpenTheirScreens() throws Exception {
        signIn();
        post("/api/0.1/feature/", "{\"name\":\"notification_inbox\"}");
        HostActivity goals = showing(fragmentIntent(GoalsFragment.class, GoalsFragment.createArgs()),
                GoalsFragment.class).get();
        Toolbar toolbar = (Toolbar) goals.findViewById(R.id.toolbar);
        for (int i = 0; i < 100 && toolbar.getMenu().findItem(BellIconManager.MENU_ID) == null; i++) {
            goals.supportInvalidateOptionsMenu();
            idle();
        }
        View addGoal = goals.findViewById(R.id.add_goal);
        assertTrue("Add goal shows", addGoal.isShown() && addGoal.getHeight() > 0);
        addGoal.performClick();
        assertEquals(CreateGoalFragment.class.getName(),
                shadowOf(goals).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        View bell = toolbar.getMenu().findItem(BellIconManager.MENU_ID).getActionView();
        bell.findViewById(R.id.notifications_bell_icon_imageview).performClick();
        Intent inbox = shadowOf(goals).getNextStartedActivity();
        assertEquals(NotificationInboxFragment.class.getName(), inbox.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        View empty = showing(inbox, NotificationInboxFragment.class).get().findViewById(R.id.notifications_empty_view);
        for (int i = 0; i < 100 && !empty.isShown(); i++) {
            idle();
        }
        assertTrue("no notifications: the empty note shows", empty.isShown());
    }

    @Test
    public void developerSettingsShowTheHostsAndTheirToolsWork() throws Exception {
        signIn();
        HostActivity debug = showing(fragmentIntent(DebugSettingsFragment.class, null), DebugSettingsFragment.class).get();
        TextView apiHost = (TextView) debug.findViewById(R.id.etApiHost);
        assertEquals(app.getApiServer().getBaseUrl(), apiHost.getText().toString());
        assertTrue(apiHost.isShown());

        debug.findViewById(R.id.btnClearGpsCache).performClick();
        assertEquals("GPS data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workoutNotesShowAndAnalyzeOpensTheGraphsWithTheirStats() throws Exception {
        signIn();
        String type = post("/v7.1/activity_type/", "{\"name\":\"Run\",\"location_aware\":true}");
        String id = post("/v7.1/workout/", "{\"name\":\"Evening run\",\"notes\":\"Windy on the hill\",\"privacy\":3,"
                + "\"start_datetime\":\"2026-12-01T18:00:00+00:00\",\"has_time_series\":true,"
                + "\"aggregates\":{\"distance_total\":2000,\"active_time_total\":600,\"elapsed_time_total\":600},"
                + "\"time_series\":{\"speed\":[[0,3.0],[100,3.2],[200,3.5],[300,3.4],[400,3.1],[500,3.3],[600,3.2]]},"
                + "\"_links\":{\"activity_type\":[{\"id\":\"" + type + "\",\"href\":\"/v7.1/activity_type/" + type + "/\"}]}}");
        WorkoutRef ref = WorkoutRef.getBuilder().setId(id).build();
        HostActivity detail = showing(fragmentIntent(WorkoutDetailFragment.class, WorkoutDetailFragment.createAgs(ref)),
                WorkoutDetailFragment.class).get();
        TextView note = (TextView) detail.findViewById(R.id.note_text);
        for (int i = 0; i < 200 && !note.isShown(); i++) {
            idle();
        }
        assertEquals("Windy on the hill", note.getText().toString());

        detail.findViewById(R.id.analyzeWorkout).performClick();
        Intent analyze = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkoutAnalysisFragment.class.getName(), analyze.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        HostActivity analysis = showing(analyze, WorkoutAnalysisFragment.class).get();
        for (int i = 0; i < 200 && analysis.findViewById(R.id.graph_stat_label) == null; i++) {
            idle();
        }
        TextView label = (TextView) analysis.findViewById(R.id.graph_stat_label);
        assertTrue("a stat label: " + label.getText(), label.getText().length() > 0);
    }

    private void signIn() throws Exception {
        assertTrue(app.getObjectGraph().get(UserLoginProcess.class).process("rae@example.com", "s3cret").isSuccess());
    }

    /** Creates on the API stand-in as the signed-in user; answers the new item's id. */
    private String post(String path, String json) throws Exception {
        String token = app.getObjectGraph().get(UacfIdentitySdk.class).getCachedUserToken();
        Request request = new Request.Builder().url(app.getApiServer().getBaseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            assertEquals(body, 201, response.code());
            return body.replaceAll("(?s).*\"self\":\\[\\{[^}]*\"id\":\"([^\"]+)\".*", "$1");
        }
    }

    private Intent fragmentIntent(Class<? extends Fragment> fragment, android.os.Bundle args) {
        return new Intent(app, HostActivity.class).putExtra(HostActivity.EXTRA_FRAGMENT_CLASS, fragment.getName())
                .putExtra(HostActivity.EXTRA_FRAGMENT_ARGS, args);
    }

    /**
     * Starts HostActivity with the intent, behind the app load, and follows the HostActivity it
     * starts until one shows a fragment of the class.
     */
    private static ActivityController<HostActivity> showing(Intent intent, Class<? extends Fragment> fragment)
            throws InterruptedException {
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        for (int i = 0; i < 400; i++) {
            HostActivity host = controller.get();
            Fragment shown = host.getContentFragment() != null ? host.getContentFragment() : host.getRootFragment();
            if (fragment.isInstance(shown)) {
                return controller;
            }
            Intent next = shadowOf(host).getNextStartedActivity();
            if (next != null && HostActivity.class.getName().equals(next.getComponent().getClassName())) {
                controller = Robolectric.buildActivity(HostActivity.class, next).setup();
            }
            idle();
        }
        fail(fragment.getSimpleName() + " not shown");
        return null;
    }

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(25);
    }
}
