/*
 * Checks in Robolectric that the live tracking list shows only friends whose tracking is active,
 * using the API StandInServersApplication serves. The test sets up an active friend, a friend
 * whose tracking has ended and a non-friend who is tracking, so the single row proves both
 * filters. Clicking that row must start a HostActivity for NewRecordFragment.
 */
package com.velvadex.android.activity.livetracking;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.NewRecordFragment;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The live tracking list on the stand-in servers: the friends whose tracking goes on now, not an
 * ended one nor a stranger's; a friend opens the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class LiveTrackingListFragmentTest {

    @Test
    public void listsTheFriendsTrackingNowAndOpensTheMap() throws Exception {
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String fay = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Fay\",\"last_name\":\"Friend\"}");
        String gus = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Gus\",\"last_name\":\"Gone\"}");
        String sue = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Sue\",\"last_name\":\"Stranger\"}");
        StandInAccounts.befriend(me, fay, "active");
        StandInAccounts.befriend(me, gus, "active");
        track(fay, true);
        track(gus, false);
        track(sue, true);

        HostActivity host = StandInAccounts.open(LiveTrackingListFragment.class, LiveTrackingListFragment.createArgs());
        ListView list = (ListView) host.findViewById(R.id.item_list);
        StandInAccounts.waitFor(() -> list.getCount() > 0);
        // Only the active friend passes both filters; the ended friend and the non-friend are left
        // out.
        assertEquals(1, list.getCount());
        assertEquals("Fay Friend", list.getItemAtPosition(0));

        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(NewRecordFragment.class.getName(), Shadows.shadowOf(host).getNextStartedActivity()
                .getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    private static void track(String user, boolean active) {
        // Posts a live tracking record with the given active flag, linked to the user through the
        // link StandInAccounts.link builds.
        StandInAccounts.create("/v7.1/live_tracking/", "{\"active\":" + active + ",\"_links\":{\"user\":"
                + StandInAccounts.link("/v7.1/user/", user) + "}}");
    }
}
