/*
 * Drives app screens inside HostActivity under Robolectric, with StandInServersApplication as the
 * application, and checks that taps on the real layout controls produce the expected toast,
 * started intent, stored setting or visible view. Each test signs in or creates an account through
 * the StandIn helpers, then opens a screen by its fragment class. Views that load asynchronously
 * are polled with StandInAccounts.waitFor until they appear, and only then clicked. When a click
 * starts another screen, the test reads the fragment class extra from the next started activity
 * and opens that screen with the intent's fragment args bundle, so the chain follows what the app
 * itself passes.
 */
package com.velvadex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ua.zenvenix.workout.WorkoutRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.goals.CreateGoalFragment;
import com.velvadex.android.activity.goals.GoalsFragment;
import com.velvadex.android.activity.login.TourFragment;
import com.velvadex.android.activity.notifications.BellIconManager;
import com.velvadex.android.activity.notifications.NotificationInboxFragment;
import com.velvadex.android.activity.settings.DelayTimerSettingFragment;
import com.velvadex.android.debug.DebugSettingsFragment;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInIdentity;
import com.velvadex.android.testsupport.StandInServersApplication;
import com.velvadex.android.workout.WorkoutAnalysisFragment;
import com.velvadex.android.workout.WorkoutDetailFragment;

import io.uacf.inbox.sdk.UacfNotificationSdkFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Screens whose controls the layouts must show and wire: the login form submits only what is
 * typed, delay start saves the chosen delay, Add goal and the bell open their screens, developer
 * settings show the hosts and run their tools, a workout's detail shows its notes, opens its
 * comment field, and its Analyze opens the graphs with their stats, and the inbox's delete shows
 * the empty view once the last row is animated away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class ScreenControlsTest {

    @Test
    public void loginSubmitsOnlyWhatIsTyped() throws Exception {
        // The account exists on the server with a known password, so only the password typed below
        // decides the outcome.
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        StandInIdentity.createAccount(app, "rae@example.com", "s3cret", "Rae", "Runner", true);
        // The gate opens on TourFragment, whose login controls may not exist right after setup,
        // hence the wait that follows.
        HostActivity gate = Robolectric.buildActivity(HostActivity.class,
                HostActivity.createHostActivityIntent(app, TourFragment.class, null, true)).setup().get();
        StandInAccounts.waitFor(() -> gate.findViewById(R.id.login) != null);
        // No toast may exist before anything is typed, which shows the form does not submit on its
        // own.
        assertNull("nothing typed, nothing sent", ShadowToast.getLatestToast());

        ((TextView) gate.findViewById(R.id.email)).setText("rae@example.com");
        ((TextView) gate.findViewById(R.id.password)).setText("wrong");
        // The password typed does not match the account's, so the login reply must be a failure.
        gate.findViewById(R.id.login).performClick();
        // The reply arrives asynchronously, so the test waits for any toast before it compares the
        // text with loginFailure.
        StandInAccounts.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(gate.getString(R.string.loginFailure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void delayStartSavesTheChosenDelay() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        ActivityController<HostActivity> controller = delayStart();
        // Before any choice the Off row must be checked, as read from the stored setting.
        assertTrue("the stored delay (none) is checked", checked(controller.get(), R.id.delayOff));

        // Choosing the 30-second row both saves the delay and finishes the activity, as the next
        // assertion requires.
        controller.get().findViewById(R.id.delay30Sec).performClick();
        assertTrue(controller.get().isFinishing());
        // The first activity is fully torn down before reopening, so the reopened screen can only
        // learn the choice from storage.
        controller.pause().stop().destroy();
        HostActivity reopened = delayStart().get();
        assertTrue(checked(reopened, R.id.delay30Sec));
        // Exactly the new row is checked, so the old Off check does not linger alongside it.
        assertFalse(checked(reopened, R.id.delayOff));
    }

    /** Delay start, once its stored setting has loaded (one row checked). */
    private static ActivityController<HostActivity> delayStart() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment's view
        // exists once it returns.
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class,
                HostActivity.createHostActivityIntent(RuntimeEnvironment.getApplication(),
                        DelayTimerSettingFragment.class, null, true)).setup();
        // The stored setting loads asynchronously, so the test waits until the Off row exists and
        // any row among its siblings is checked. Checking at once could find no row checked and
        // fail.
        StandInAccounts.waitFor(() -> {
            View off = controller.get().findViewById(R.id.delayOff);
            if (off == null) {
                return false;
            }
            // The delay rows are taken to be the children of the Off row's parent.
            ViewGroup rows = (ViewGroup) off.getParent();
            for (int row = 0; row < rows.getChildCount(); row++) {
                if (checked(controller.get(), rows.getChildAt(row).getId())) {
                    return true;
                }
            }
            return false;
        });
        return controller;
    }

    /** Whether the row's check image shows. */
    private static boolean checked(HostActivity host, int rowId) {
        // Each row is a ViewGroup whose second child (index 1) is the check image. If the row
        // layout changes that order, this helper reads the wrong view.
        return ((ViewGroup) host.findViewById(rowId)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    @Test
    public void goalsAddGoalAndTheBellOpenTheirScreens() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        // A notification_inbox feature is stored on the server before the screen opens, and the
        // test then waits for the bell's menu item.
        StandInAccounts.create("/api/0.1/feature/", "{\"name\":\"notification_inbox\"}");
        HostActivity goals = StandInAccounts.open(GoalsFragment.class, GoalsFragment.createArgs());
        Toolbar toolbar = (Toolbar) goals.findViewById(R.id.toolbar);
        // The menu is rebuilt on every poll, because a menu built before the data loaded would
        // otherwise never gain the bell item.
        StandInAccounts.waitFor(() -> {
            goals.supportInvalidateOptionsMenu();
            return toolbar.getMenu().findItem(BellIconManager.MENU_ID) != null;
        });
        View addGoal = goals.findViewById(R.id.add_goal);
        // isShown alone passes for a zero-height view, so the height is checked too.
        assertTrue("Add goal shows", addGoal.isShown() && addGoal.getHeight() > 0);
        addGoal.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees the bell's
        // intent, not this one.
        assertEquals(CreateGoalFragment.class.getName(),
                shadowOf(goals).getNextStartedActivity().getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));

        // The bell is an action view, and the click goes to the image inside it.
        View bell = toolbar.getMenu().findItem(BellIconManager.MENU_ID).getActionView();
        bell.findViewById(R.id.notifications_bell_icon_imageview).performClick();
        Intent inbox = shadowOf(goals).getNextStartedActivity();
        assertEquals(NotificationInboxFragment.class.getName(), inbox.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        View empty = StandInAccounts.open(NotificationInboxFragment.class,
                inbox.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS)).findViewById(R.id.notifications_empty_view);
        // With no notifications stored, the inbox must end up showing its empty view.
        StandInAccounts.waitFor(empty::isShown);
    }

    // Deleting the inbox's last notification shows the empty view only once the row's removal
    // animation has run, not at the click.
    @Test
    public void deletingTheLastNotificationShowsTheEmptyViewAfterTheRowIsAnimatedAway() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        // One notification, as a sync with the inbox server stores it.
        new UacfNotificationSdkFactory().newSdkInstance().getAllNotifications();
        // Opening with OPEN_READWRITE and no create flag requires the database file to exist
        // already, which the SDK read just above provides.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("uacf-inbox.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues values = new ContentValues();
        // Only the engagement id and a PENDING state are set; the inbox must list a row built from
        // just these columns.
        values.put("engagement_id", "e1");
        values.put("state", "PENDING");
        db.insert("notifications", null, values);
        db.close();
        HostActivity inbox = StandInAccounts.open(NotificationInboxFragment.class, NotificationInboxFragment.createArgs(null));
        RecyclerView list = (RecyclerView) inbox.findViewById(R.id.notificationsList);
        View empty = inbox.findViewById(R.id.notifications_empty_view);
        // Rows bind asynchronously, so the test waits for exactly the one inserted row.
        StandInAccounts.waitFor(() -> list.getChildCount() == 1);

        // The row's delete button.
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        // Right after the click the row is still present and the empty view is hidden, because
        // removal waits for the animation.
        assertFalse("the empty view shows before the row's removal animation", empty.isShown());
        assertTrue(list.isShown());

        // Running the main looper's pending work finishes the removal. Only then must the list be
        // empty and the empty view showing.
        ShadowLooper.idleMainLooper();
        assertTrue(empty.isShown());
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void developerSettingsShowTheHostsAndTheirToolsWork() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        HostActivity debug = StandInAccounts.open(DebugSettingsFragment.class, null);
        TextView apiHost = (TextView) debug.findViewById(R.id.etApiHost);
        // The API host field must show the base URL of the application's API server.
        assertEquals(((StandInServersApplication) RuntimeEnvironment.getApplication()).getApiServer().getBaseUrl(),
                apiHost.getText().toString());
        assertTrue(apiHost.isShown());

        debug.findViewById(R.id.btnClearGpsCache).performClick();
        // The clear action reports through a toast with this exact text.
        assertEquals("GPS data cleared", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workoutNotesShowCommentOpensTheFieldAndAnalyzeOpensTheGraphsWithTheirStats() throws Exception {
        // signIn returns the user's id, which is used below as the story's actor.
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        // create returns the new object's id, which the workout links to through its activity_type
        // link.
        String type = StandInAccounts.create("/v7.1/activity_type/", "{\"name\":\"Run\",\"location_aware\":true}");
        // The workout carries notes, aggregates and a speed time series with has_time_series set;
        // the analysis screen's graphs are later read from it.
        String id = StandInAccounts.create("/v7.1/workout/", "{\"name\":\"Evening run\",\"notes\":\"Windy on the hill\","
                + "\"privacy\":3,\"start_datetime\":\"2026-12-01T18:00:00+00:00\",\"has_time_series\":true,"
                + "\"aggregates\":{\"distance_total\":2000,\"active_time_total\":600,\"elapsed_time_total\":600},"
                + "\"time_series\":{\"speed\":[[0,3.0],[100,3.2],[200,3.5],[300,3.4],[400,3.1],[500,3.3],[600,3.2]]},"
                + "\"_links\":{\"activity_type\":" + StandInAccounts.link("/v7.1/activity_type/", type) + "}}");
        // A feed story for the workout, posted by the signed-in user, is stored alongside it.
        StandInAccounts.create("/v7.1/activity_story/", "{\"feed_type\":\"workout\",\"feed_id\":\"" + id + "\","
                + "\"verb\":\"run\",\"published\":\"2026-12-01T18:30:00Z\",\"actor\":{\"type\":\"user\",\"id\":\"" + me
                + "\"},\"object\":{\"type\":\"workout\"}}");
        HostActivity detail = StandInAccounts.open(WorkoutDetailFragment.class,
                WorkoutDetailFragment.createAgs(WorkoutRef.getBuilder().setId(id).build()));
        TextView note = (TextView) detail.findViewById(R.id.note_text);
        // The detail loads asynchronously, so the test waits until the note shows before it reads
        // the text.
        StandInAccounts.waitFor(note::isShown);
        assertEquals("Windy on the hill", note.getText().toString());

        // The comment button is clicked only once it shows.
        StandInAccounts.waitFor(detail.findViewById(R.id.comment_button)::isShown);
        detail.findViewById(R.id.comment_button).performClick();
        TextView comment = (TextView) detail.findViewById(R.id.socialCommentField);
        assertTrue("Comment opens the comment field", comment.isShown());
        assertTrue(detail.findViewById(R.id.socialPostCommentButton).isShown());

        // Analyze starts a new HostActivity; the screen it names is then opened with the arguments
        // from that same intent.
        detail.findViewById(R.id.analyzeWorkout).performClick();
        Intent analyze = shadowOf(detail).getNextStartedActivity();
        assertEquals(WorkoutAnalysisFragment.class.getName(), analyze.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
        HostActivity analysis = StandInAccounts.open(WorkoutAnalysisFragment.class,
                analyze.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS));
        // The graphs build asynchronously, so the test waits for the stat label to exist.
        StandInAccounts.waitFor(() -> analysis.findViewById(R.id.graph_stat_label) != null);
        TextView label = (TextView) analysis.findViewById(R.id.graph_stat_label);
        // Any non-empty label passes, and the failure message includes the text that was found.
        assertTrue("a stat label: " + label.getText(), label.getText().length() > 0);
    }
}
