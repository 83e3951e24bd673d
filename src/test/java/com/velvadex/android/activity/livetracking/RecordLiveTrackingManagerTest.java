/*
 * Drives the live tracking list screen through StandInAccounts. It signs in, opens
 * LiveTrackingListFragment in a HostActivity and waits for the empty message. It then creates a
 * friend and an active tracker on the server and advances the main looper clock by REFRESH_MS, so
 * the screen's next read lists the friend. After pausing the screen, it starts a fetch directly on
 * the fragment's recordLiveTrackingManager with a collecting callback. Counting the callbacks
 * after one more REFRESH_MS shows how many reads are still running. Each step waits on a condition
 * through StandInAccounts.waitFor rather than asserting right after the action.
 */
package com.velvadex.android.activity.livetracking;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The friends' trackers on the stand-in servers: the live tracking screen shows a friend who starts
 * tracking at the next read, REFRESH_MS later; once it pauses, no read of its own is left pending.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class RecordLiveTrackingManagerTest {

    @Test
    public void readsAgainWhileRegisteredAndStopsWhenUnregistered() throws Exception {
        // me is the signed-in user's id, which befriend needs to link the new friend to this
        // account.
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        HostActivity host = StandInAccounts.open(LiveTrackingListFragment.class, LiveTrackingListFragment.createArgs());
        // The screen is the first fragment in the host's support fragment manager; the test
        // reaches its recordLiveTrackingManager field directly at the second half, so that field
        // must stay visible to this package.
        LiveTrackingListFragment screen = (LiveTrackingListFragment) host.getSupportFragmentManager().getFragments().get(0);
        ListView list = (ListView) host.findViewById(R.id.item_list);
        TextView message = (TextView) host.findViewById(R.id.item_list_message);
        // Waiting for the empty text makes sure the first read, made with no trackers, has
        // finished before any friend or tracker exists. The friend can then only appear through a
        // later read.
        StandInAccounts.waitFor(() -> host.getString(R.string.live_tracking_empty).contentEquals(message.getText()));
        // create answers the new user's id, which names the friend in befriend and in the
        // tracker's user link.
        String fay = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Fay\",\"last_name\":\"Friend\"}");
        StandInAccounts.befriend(me, fay, "active");
        // The tracker is active and points at Fay through a _links.user entry built by
        // StandInAccounts.link; as the only tracker it should give exactly one row.
        StandInAccounts.create("/v7.1/live_tracking/", "{\"active\":true,\"_links\":{\"user\":"
                + StandInAccounts.link("/v7.1/user/", fay) + "}}");
        // Advancing the looper clock by exactly REFRESH_MS reaches the next scheduled read; a
        // shorter advance would leave the list empty.
        ShadowLooper.idleMainLooper(RecordLiveTrackingManager.REFRESH_MS, TimeUnit.MILLISECONDS);
        StandInAccounts.waitFor(() -> list.getCount() == 1);
        // The row shows the friend's first name, then last name.
        assertEquals("Fay Friend", list.getItemAtPosition(0));

        // Per the assertion message, no read scheduled before this pause may still run. If one
        // did, told would get a third list.
        screen.onPause();
        List<List<LiveTracking>> told = new ArrayList<>();
        // told::add records each list of trackers this fetch delivers, one entry per read.
        screen.recordLiveTrackingManager.startFetchTrackers(told::add);
        // The first entry is the read made at once when the fetch starts.
        StandInAccounts.waitFor(() -> told.size() == 1);
        // One further REFRESH_MS should bring exactly one more read, making two.
        ShadowLooper.idleMainLooper(RecordLiveTrackingManager.REFRESH_MS, TimeUnit.MILLISECONDS);
        StandInAccounts.waitFor(() -> told.size() >= 2);
        // The real-time sleep and the final drain of the looper give any late extra read time to
        // arrive and be delivered before the count is checked. Without them a duplicate could go
        // unseen.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("one read each REFRESH_MS, none left from the paused screen", 2, told.size());
    }
}
