/*
 * Runs the friend list and friend search screens in Robolectric against the API
 * StandInServersApplication serves. Each test signs in, creates other users and friendships
 * directly through StandInAccounts, opens the screen in a HostActivity and waits for its ListView
 * to fill. Navigation is checked through the next started activity's fragment-class extra, and the
 * friend request through what the server stores afterwards.
 */
package com.velvadex.android.activity.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.ProfileFragment;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The friends screens on the stand-in servers: the list holds the user's active friends and opens
 * a friend's profile; the search finds users by name and sends one a friend request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class FriendScreensTest {

    @Test
    public void friendListShowsTheActiveFriendsAndOpensOnesProfile() throws Exception {
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String fay = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Fay\",\"last_name\":\"Friend\"}");
        String pat = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Pat\",\"last_name\":\"Pending\"}");
        // One active and one pending friendship; the list must hold only the active one.
        StandInAccounts.befriend(me, fay, "active");
        StandInAccounts.befriend(me, pat, "pending");

        HostActivity host = StandInAccounts.open(FriendListFragment.class, FriendListFragment.createArgs());
        final ListView list = (ListView) host.findViewById(R.id.item_list);
        StandInAccounts.waitFor(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        // Each list item is the friend's display name, first name then last name.
        assertEquals("Fay Friend", list.getItemAtPosition(0));

        // Clicking the row must start a HostActivity whose fragment-class extra names
        // ProfileFragment.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(ProfileFragment.class.getName(), Shadows.shadowOf(host).getNextStartedActivity()
                .getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS));
    }

    @Test
    public void searchFindsUsersByNameAndSendsAFriendRequest() throws Exception {
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String sam = StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Sam\",\"last_name\":\"Stride\"}");
        StandInAccounts.create("/v7.1/user/", "{\"first_name\":\"Other\",\"last_name\":\"Person\"}");

        HostActivity host = StandInAccounts.open(FriendSearchFragment.class, FriendSearchFragment.createArgs());
        ((EditText) host.findViewById(R.id.friend_search_text)).setText("stride");
        host.findViewById(R.id.friend_search_button).performClick();
        final ListView list = (ListView) host.findViewById(R.id.item_list);
        StandInAccounts.waitFor(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        assertEquals("Sam Stride", ((TextView) list.getChildAt(0).findViewById(R.id.friend_search_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.friend_search_add).performClick();
        // Polls the server's friendships from the signed-in user until exactly one exists, since
        // the request is sent asynchronously.
        StandInAccounts.waitFor(() -> StandInAccounts.read("/v7.1/friendship/?from_user=" + me).get("total_count").getAsInt() == 1);
        JsonObject request = StandInAccounts.read("/v7.1/friendship/?from_user=" + me).getAsJsonObject("_embedded")
                .getAsJsonArray("friendship").get(0).getAsJsonObject();
        // The stored request must point at the searched user and have the status pending.
        assertEquals(sam, request.getAsJsonObject("_links").getAsJsonArray("to_user").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals("pending", request.get("status").getAsString());
        // The row is looked up again so the check sees the button as it is now, disabled once the
        // request was sent.
        Button add = (Button) ((ListView) host.findViewById(R.id.item_list)).getChildAt(0).findViewById(R.id.friend_search_add);
        assertFalse(add.isEnabled());
    }
}
