/*
 * Seeds two myfitnesspal remote connections through StandInAccounts, one for the signed-in user
 * and one for another user id, then opens MyFitnessPalConnectFragment in a HostActivity. The
 * screen is judged by which of its connect and disconnect buttons is visible and by its status
 * text. The server is judged by total_count reads, filtered by user and unfiltered.
 */
package com.velvadex.android.activity.mfp;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The nutrition connect screen on the stand-in servers: the user's connection the server holds
 * shows as connected, and Disconnect deletes it there and offers Connect again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class MyFitnessPalConnectFragmentTest {

    @Test
    public void showsTheHeldConnectionAndDisconnectDeletesIt() throws Exception {
        // me is the signed-in user's id, written into the first connection's user_id and used to
        // filter the count after Disconnect.
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        StandInAccounts.create("/v7.1/remoteconnectioninternal/", "{\"remote_connection_type\":\"myfitnesspal\","
                + "\"token\":\"t1\",\"user_id\":\"" + me + "\"}");
        // This connection belongs to someone-else. A screen that deleted connections whatever
        // their owner would leave an unfiltered count of 0 instead of 1.
        StandInAccounts.create("/v7.1/remoteconnectioninternal/", "{\"remote_connection_type\":\"myfitnesspal\","
                + "\"token\":\"t2\",\"user_id\":\"someone-else\"}");

        HostActivity host = StandInAccounts.open(MyFitnessPalConnectFragment.class,
                MyFitnessPalConnectFragment.createArgs(null, null, true));
        TextView status = (TextView) host.findViewById(R.id.mfp_status);
        // Waiting for the Disconnect button, rather than reading the text at once, makes sure the
        // screen has finished its read before the status is checked.
        StandInAccounts.waitFor(() -> host.findViewById(R.id.mfp_disconnect).getVisibility() == View.VISIBLE);
        assertEquals(host.getString(R.string.mfp_connected), status.getText().toString());

        host.findViewById(R.id.mfp_disconnect).performClick();
        StandInAccounts.waitFor(() -> host.findViewById(R.id.mfp_connect).getVisibility() == View.VISIBLE);
        assertEquals(host.getString(R.string.mfp_not_connected), status.getText().toString());
        // Zero for this user and one overall shows that only the user's own connection was
        // deleted.
        assertEquals(0, StandInAccounts.read("/v7.1/remoteconnectioninternal/?user_id=" + me).get("total_count").getAsInt());
        assertEquals(1, StandInAccounts.read("/v7.1/remoteconnectioninternal/").get("total_count").getAsInt());
    }
}
