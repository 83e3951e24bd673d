/*
 * Drives the challenge screens end to end. Each test writes records through
 * StandInAccounts.create, opens a screen in a HostActivity with StandInAccounts.open, then uses
 * waitFor until the views or lists show the expected state. The creation test fills the name,
 * accepts the date dialog and presses create. The invite test taps a listed group and joins it
 * from its details. Both then read the first leaderboard row through firstRow. The third test only
 * counts list rows, idling the main looper so late answers can still arrive. signIn sets userId
 * before every test, and that id is linked into each created record.
 */
package com.velvadex.android.activity.challenge;

import static com.velvadex.android.testsupport.HostScreens.iso;
import static com.velvadex.android.testsupport.HostScreens.next;
import static com.velvadex.android.testsupport.StandInAccounts.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.challenge.challengelist.ChallengesFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.model.ChallengeType;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.ChallengeDetailsFragment;
import com.velvadex.android.activity.challenge.groupchallengecreate.view.CreateChallengeFragment;
import com.velvadex.android.activity.challenge.leaderboard.LeaderBoardFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;

/**
 * The group challenge screens on the stand-in servers, signed in: a challenge created on its
 * screen shows on its leaderboard with the user's total, and a challenge the user is invited to
 * shows in the challenges list (below the brand challenges), opens its details, and joining it
 * leads to its leaderboard; a group with no dated objective is not listed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class ChallengeScreensTest {

    /**
     * Id of the signed-in user, used as the user link of workouts, invites and group memberships
     * so the screens count them as that user's.
     */
    private String userId;

    @Before
    public void signIn() throws Exception {
        userId = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
    }

    @Test
    public void aCreatedChallengeShowsTheUsersTotalOnItsLeaderboard() throws Exception {
        // A workout started now with a distance total of 5000, owned by the user; the leaderboard
        // is expected to show it as 5000 / 1000 = 5.00 km.
        StandInAccounts.create("/v7.1/workout/", "{\"start_datetime\": \"" + iso(new Date()) + "\", \"aggregates\": {\"distance_total\": 5000},"
                + " \"_links\": {\"user\": [{\"id\": \"" + userId + "\"}]}}");
        // Opens the create screen for a distance challenge; the second argument is passed as null
        // here.
        HostActivity host = StandInAccounts.open(CreateChallengeFragment.class, CreateChallengeFragment.createArgs(ChallengeType.DISTANCE, null));
        ((EditText) host.findViewById(R.id.challenge_create_name)).setText("Week of miles");
        host.findViewById(R.id.challenge_create_dates).performClick();
        // The date dialog is looked up by its tag, so this wait is needed before its positive
        // button can be pressed.
        waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("ChooseDatesDialog") != null);
        ((AlertDialog) ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("ChooseDatesDialog")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView dates = (TextView) host.findViewById(R.id.challenge_create_dates);
        // The dates field first shows the choose_dates prompt; once its text differs, the accepted
        // dates are in place and create can be pressed.
        waitFor(() -> !dates.getText().toString().equals(host.getString(R.string.choose_dates)));
        host.findViewById(R.id.challenge_create_button).performClick();

        // The single row must read rank, full name and total, so the new challenge's leaderboard
        // holds only the user.
        assertEquals("1. Rae Runner: 5.00 km", firstRow(next(host, LeaderBoardFragment.class)));
    }

    @Test
    public void anInvitedChallengeIsListedAndJoinedFromItsDetails() throws Exception {
        // A group whose objective runs from one day ago to one day ahead, so today falls inside
        // its dates; 86400000 ms is one day.
        String groupId = StandInAccounts.create("/v7.1/group/", "{\"name\": \"Friday steps\", \"group_objective\":"
                + " {\"data_type\": \"workouts\", \"start_date\": \"" + iso(new Date(System.currentTimeMillis() - 86400000L)) + "\","
                + " \"end_date\": \"" + iso(new Date(System.currentTimeMillis() + 86400000L)) + "\"}}");
        // Invites the user to that group, which makes it a row in the challenges list.
        StandInAccounts.create("/v7.1/group_invite/", "{\"_links\": {\"group\": [{\"id\": \"" + groupId + "\"}],"
                + " \"user\": [{\"id\": \"" + userId + "\"}]}}");
        // A brand challenge ending 30 days ahead with 2500 participants.
        StandInAccounts.create("/v7.1/challenge/", "{\"name\": \"Spring run\", \"brand_name\": \"Acme\", \"web_endpoint\": \"/challenge/3/\","
                + " \"end_date\": \"" + iso(new Date(System.currentTimeMillis() + 30 * 86400000L)) + "\", \"participation_count\": 2500}");
        HostActivity host = StandInAccounts.open(ChallengesFragment.class, ChallengesFragment.createArgs());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.challenge_list);
        // Two rows are expected: the brand challenge first and the invited group second.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("Spring run", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        // 2500 participants are shown as "2k", so the count is cut to whole thousands, not rounded
        // up to 3k.
        assertEquals("2k participants", ((TextView) list.getChildAt(0).findViewById(R.id.status_text)).getText().toString());
        assertEquals("Friday steps", ((TextView) list.getChildAt(1).findViewById(R.id.name_text)).getText().toString());
        // Tapping the group's row opens its details screen.
        list.getChildAt(1).performClick();

        Fragment details = next(host, ChallengeDetailsFragment.class);
        details.getView().findViewById(R.id.challenge_details_action).performClick();
        // The details action joins the challenge; the user has no workouts here, so the total
        // reads 0. The leaderboard is looked up from the details' own activity.
        assertEquals("1. Rae Runner: 0", firstRow(next((HostActivity) details.getActivity(), LeaderBoardFragment.class)));
    }

    // Of the groups the user belongs to, only one with an objective's start and end date is
    // listed as a challenge; a group with no objective is not.
    @Test
    public void aJoinedGroupWithNoObjectiveIsNotListed() throws Exception {
        String dated = StandInAccounts.create("/v7.1/group/", "{\"name\": \"Week of miles\", \"group_objective\":"
                + " {\"data_type\": \"distance\", \"start_date\": \"" + iso(new Date(System.currentTimeMillis() - 86400000L)) + "\","
                + " \"end_date\": \"" + iso(new Date(System.currentTimeMillis() + 86400000L)) + "\"}}");
        // A group with no objective at all.
        String plain = StandInAccounts.create("/v7.1/group/", "{\"name\": \"Book club\"}");
        // Both groups get a membership for the user, the plain one first.
        for (String groupId : new String[] {plain, dated}) {
            StandInAccounts.create("/v7.1/group_user/", "{\"_links\": {\"group\": [{\"id\": \"" + groupId + "\"}],"
                    + " \"user\": [{\"id\": \"" + userId + "\"}]}}");
        }
        HostActivity host = StandInAccounts.open(ChallengesFragment.class, ChallengesFragment.createArgs());
        RecyclerView list = (RecyclerView) host.findViewById(R.id.challenge_list);
        // The first row shows once one fetch has answered; the count is checked only after the
        // idling below.
        waitFor(() -> list.getChildCount() > 0);
        // Both groups' fetches have had time to answer.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(30);
        }
        // A last idle runs whatever was posted during the final sleep.
        ShadowLooper.idleMainLooper();
        // The adapter count, not the child count, is checked, so rows not laid out still count.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Week of miles", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
    }

    /**
     * Waits until the leaderboard list has exactly one row and returns its item; callers compare
     * it to a string with assertEquals, so the item must equal that text.
     */
    private static Object firstRow(Fragment leaderboard) throws InterruptedException {
        ListView rows = (ListView) leaderboard.getView().findViewById(R.id.leaderboard_list);
        waitFor(() -> rows.getCount() == 1);
        return rows.getItemAtPosition(0);
    }
}
