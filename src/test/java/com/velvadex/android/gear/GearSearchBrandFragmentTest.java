/*
 * Walks the gear tracker's add flow against the local servers, then retires the gear it added. The
 * add button leads to the brand search and then the model search; pick() selects a row by its
 * label once the catalogue page has loaded. The created gear is read from the server, edited from
 * a long press in a new tracker, and after the edit's result is handed back the tracker's list
 * shrinks.
 */
package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * Adding gear in the gear tracker on the stand-in servers: a brand and a model picked from the
 * catalogue become the user's gear, which the tracker lists; a long press edits it, and once
 * retired the tracker no longer lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class GearSearchBrandFragmentTest {

    @Test
    public void addsThePickedModelAsTheUsersGearThenRetiresIt() throws Exception {
        String me = StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        HostActivity tracker = StandInAccounts.open(GearTrackerFragment.class, GearTrackerFragment.createArgs());
        // The progress view goes away once the tracker's first load is done, so the add button
        // acts on a loaded screen.
        StandInAccounts.waitFor(() -> tracker.findViewById(R.id.mmfprogress).getVisibility() == View.GONE);
        tracker.findViewById(R.id.addGearBtn).performClick();
        // The fragment the add button opened next, of the given class.
        Fragment brands = HostScreens.next(tracker, GearSearchBrandFragment.class);
        pick(brands, "Brisk");
        Fragment models = HostScreens.next((HostActivity) brands.getActivity(), GearSearchModelFragment.class);
        pick(models, "Tempo");
        // Picking a model creates the gear and finishes that screen with RESULT_OK.
        StandInAccounts.waitFor(models.getActivity()::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(models.getActivity()).getResultCode());
        JsonObject gear = StandInAccounts.read("/v7.0/user_gear/?user=" + me).getAsJsonObject("_embedded")
                .getAsJsonArray("user_gear").get(0).getAsJsonObject();
        // The gear is named after the picked model, with the picked brand in its gear block.
        assertEquals("Tempo", gear.get("name").getAsString());
        assertEquals("Brisk", gear.getAsJsonObject("gear").get("brand").getAsString());

        HostActivity again = StandInAccounts.open(GearTrackerFragment.class, GearTrackerFragment.createArgs());
        ListView list = (ListView) again.findViewById(R.id.myGear);
        // Two rows: the new gear plus one extra row the list always shows; after retiring, only
        // that extra row remains.
        StandInAccounts.waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).performLongClick();
        // The edit screen's intent is kept so its result can be delivered back to this tracker.
        Intent editIntent = HostScreens.nextIntent(again);
        HostActivity edit = (HostActivity) HostScreens.showing(editIntent, GearEditFragment.class).getActivity();
        ((CheckBox) edit.findViewById(R.id.gear_edit_retired)).setChecked(true);
        edit.findViewById(R.id.gear_edit_save).performClick();
        StandInAccounts.waitFor(edit::isFinishing);
        // Reads the gear through its self link to check the saved retired flag.
        assertTrue(StandInAccounts.read(gear.getAsJsonObject("_links").getAsJsonArray("self").get(0).getAsJsonObject()
                .get("href").getAsString()).get("retired").getAsBoolean());
        // The edit's result is handed to the tracker by hand; it then reloads and drops the
        // retired gear.
        Shadows.shadowOf(again).receiveResult(editIntent, Activity.RESULT_OK, null);
        StandInAccounts.waitFor(() -> list.getCount() == 1);
    }

    /** Picks the row with the label once the catalogue page is listed. */
    private static void pick(Fragment screen, String label) throws InterruptedException {
        // Waits until the catalogue page has rows, then clicks each row whose item equals the
        // label; if none matches nothing is clicked and the next screen never opens.
        ListView list = (ListView) screen.getView().findViewById(R.id.gear_search_list);
        StandInAccounts.waitFor(() -> list.getCount() > 0);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
            }
        }
    }
}
