/*
 * Tests two parts of heart-rate zone settings. The first shows HrZoneEditDialog inside a
 * HostActivity, checks its title and the range of start values in its list, and taps one value to
 * check what reaches the listener. The second runs HeartRateZonesManagerImpl against the test
 * server from ManagerApiTestBase. It saves zones twice for one user, then checks both what is read
 * back and how many zone sets the server holds.
 */
package com.velvadex.android.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesManagerImpl;
import com.ua.zenvenix.heartrate.HeartRateZonesService;
import com.ua.zenvenix.user.UserRef;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The heart-rate zones settings job: the edit dialog offers starts between the previous zone's
 * start and the zone's end, and a moved zone is saved as the user's zones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class HrZonesSettingTest extends ManagerApiTestBase {

    @Test
    public void editDialogOffersStartsFromThePreviousStartUpToTheZoneEnd() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Index 2 is the third zone, hence the hrZone3 title, and 112 and 149 bound the offered
        // starts.
        HrZoneEditDialog dialog = HrZoneEditDialog.getInstance(2, 112, 130, 149, 187);
        // The listener writes into this array because a local captured by the anonymous class must
        // be effectively final; slot 0 gets the index and slot 1 the start.
        final int[] edited = new int[2];
        dialog.setListener(new HrZoneEditDialog.HrZoneEditListener() {
            @Override
            public void onEdit(int index, int newStartValue) {
                edited[0] = index;
                edited[1] = newStartValue;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "HrZoneEditDialog");
        // The show transaction is run and the main looper idled so the dialog exists and is drawn
        // before it is read.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();

        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertEquals(activity.getString(R.string.hrZone3), shadowOf(shown).getTitle().toString());
        ListView list = (ListView) shown.findViewById(R.id.zoneValueList);
        // 112 to 148: the zone may start anywhere from the previous start up to one below its end.
        assertEquals(37, list.getCount());
        assertTrue(list.getItemAtPosition(0).toString().contains("112"));
        assertTrue(list.getItemAtPosition(36).toString().contains("148"));

        // Position 5 of a list beginning at 112 is 117, which the listener receives along with
        // index 2, and the pick also closes the dialog.
        list.performItemClick(list.getChildAt(0), 5, 5);
        assertEquals(2, edited[0]);
        assertEquals(117, edited[1]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void movedZoneIsSavedAsTheUsersZones() throws Exception {
        HeartRateZonesManagerImpl manager = new HeartRateZonesManagerImpl(memCache,
                new HeartRateZonesService(okHttpClient, headers, auth, urlBuilder), executor);
        UserRef user = new UserRef("7", "/v7.1/user/7/");
        // Before any save the user has no zones, so the fetch returns null rather than an empty
        // set.
        assertNull(manager.fetchHeartRateZones(user));

        HeartRateZones zones = new HeartRateZonesImpl();
        zones.add(new HeartRateZone("zone 1", 0, 112));
        zones.add(new HeartRateZone("zone 2", 112, 130));
        zones.add(new HeartRateZone("zone 3", 130, 149));
        HeartRateZones saved = manager.saveHeartRateZones(user, zones);

        // Zone 3 now starts at 120, so zone 2 ends there; the save replaces the stored zones.
        List<HeartRateZone> list = saved.getZones();
        // Both neighbouring zones are changed so that zone 2's end and zone 3's start still meet
        // at 120.
        list.set(2, new HeartRateZone("zone 3", 120, 149));
        list.set(1, new HeartRateZone("zone 2", 112, 120));
        manager.saveHeartRateZones(user, saved);

        HeartRateZones read = manager.fetchHeartRateZones(user);
        assertEquals(120, read.getZones().get(1).getEnd());
        assertEquals(120, read.getZones().get(2).getStart());
        // One zone set after two saves shows that the second save replaced the first rather than
        // adding to it.
        assertEquals(1, storedCount("7"));
        // Zones are kept per user, so another user still has none.
        assertNull(manager.fetchHeartRateZones(new UserRef("8", "/v7.1/user/8/")));
    }

    /** How many zone sets the stand-in holds for the user. */
    private int storedCount(String userId) throws Exception {
        // Reads the server's zone list for the user directly, with the test token, without going
        // through the manager or its cache.
        Request request = new Request.Builder().url(server.getBaseUrl() + "/v7.0/heart_rate_zones/?user=" + userId)
                .header("Authorization", "Bearer " + TOKEN).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            // total_count in the JSON reply is the number of zone sets, and the response is closed
            // when the try block ends.
            return new JsonParser().parse(response.body().string()).getAsJsonObject().get("total_count").getAsInt();
        }
    }
}
