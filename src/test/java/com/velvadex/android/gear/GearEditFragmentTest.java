/*
 * Drives GearEditFragment against the local servers from StandInAccounts. A signed-in user gets
 * one piece of gear, which is read back, parsed and passed to the screen as its arguments. Saving
 * a new name with the retired box checked must finish with RESULT_OK and change the gear on the
 * server. A second screen built from the same arguments removes the gear, finishing with result
 * code 11 and leaving the user no gear.
 */
package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.net.json.GsonFactory;
import com.velvadex.android.R;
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
 * The gear edit screen on the stand-in servers: a new name and the retired flag are saved to the
 * user's gear; removing the gear deletes it and answers the result the workout detail reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class GearEditFragmentTest {

    @Test
    public void savesTheNameAndRetiredFlagAndRemovesTheGear() throws Exception {
        // Signs in and returns the user's id, used for the gear's user link and the list query.
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        String id = StandInAccounts.create("/v7.0/user_gear/", "{\"name\":\"Blue pair\",\"gear\":{\"brand\":\"Acme\","
                + "\"model\":\"Road 2\"},\"_links\":{\"user\":" + StandInAccounts.link("/v7.1/user/", me) + "}}");
        // The server's copy, parsed with the gear Gson, so the screen starts from what the API
        // returned.
        UserGear gear = GsonFactory.newGearInstance().fromJson(StandInAccounts.read("/v7.0/user_gear/" + id + "/"), UserGear.class);

        HostActivity host = StandInAccounts.open(GearEditFragment.class, GearEditFragment.createArgs(gear));
        // The name field is filled from the gear's arguments.
        assertEquals("Blue pair", ((EditText) host.findViewById(R.id.gear_edit_name)).getText().toString());
        ((EditText) host.findViewById(R.id.gear_edit_name)).setText("Old blue pair");
        ((CheckBox) host.findViewById(R.id.gear_edit_retired)).setChecked(true);
        host.findViewById(R.id.gear_edit_save).performClick();
        // Save is asynchronous; the screen finishes once the server has answered.
        StandInAccounts.waitFor(host::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(host).getResultCode());
        JsonObject saved = StandInAccounts.read("/v7.0/user_gear/" + id + "/");
        assertEquals("Old blue pair", saved.get("name").getAsString());
        assertTrue(saved.get("retired").getAsBoolean());

        // Opened with the same arguments as before, so it still names "Blue pair"; removal works
        // by gear id.
        HostActivity again = StandInAccounts.open(GearEditFragment.class, GearEditFragment.createArgs(gear));
        again.findViewById(R.id.gear_edit_remove).performClick();
        StandInAccounts.waitFor(again::isFinishing);
        // Removal finishes with result code 11 rather than RESULT_OK.
        assertEquals(11, Shadows.shadowOf(again).getResultCode());
        // The user's gear list is empty after the delete.
        assertEquals(0, StandInAccounts.read("/v7.0/user_gear/?user=" + me).get("total_count").getAsInt());
    }
}
