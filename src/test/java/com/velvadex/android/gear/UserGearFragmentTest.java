/*
 * Checks that the gear tracker lists each remaining piece once after an edit, when the edit's
 * result and the resume both trigger a reload. Three pieces are created, the tracker is set up,
 * and a long press on the first row opens the edit screen. The tracker is paused and stopped while
 * the edit retires that piece. It is then restarted, given the result and resumed, and the list
 * must settle at three rows.
 */
package com.velvadex.android.gear;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The gear tracker on the stand-in servers: back from an edit, the edit's result and the resume
 * each reload the list, which then lists each remaining piece once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class UserGearFragmentTest {

    @Test
    public void listsEachRemainingPieceOnceAfterAnEdit() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        for (String name : new String[] {"Blue pair", "Red pair", "Green pair"}) {
            StandInAccounts.create("/v7.0/user_gear/", "{\"name\":\"" + name + "\",\"gear\":{\"brand\":\"Acme\",\"model\":\"Road 2\"}}");
        }
        // setup() takes the tracker through create, start and resume, as a normal launch would.
        ActivityController<HostActivity> tracker = Robolectric.buildActivity(HostActivity.class, HostActivity
                .createHostActivityIntent(RuntimeEnvironment.getApplication(), GearTrackerFragment.class, GearTrackerFragment.createArgs(), true)).setup();
        StandInAccounts.waitFor(() -> tracker.get().findViewById(R.id.myGear) != null);
        ListView list = (ListView) tracker.get().findViewById(R.id.myGear);
        // Three gear rows plus the extra row the list always adds.
        StandInAccounts.waitFor(() -> list.getChildCount() == 4);
        list.getChildAt(0).performLongClick();
        Intent editIntent = HostScreens.nextIntent(tracker.get());
        HostActivity edit = (HostActivity) HostScreens.showing(editIntent, GearEditFragment.class).getActivity();
        // The tracker goes into the background while the edit screen is in front.
        tracker.pause().stop();
        ((CheckBox) edit.findViewById(R.id.gear_edit_retired)).setChecked(true);
        edit.findViewById(R.id.gear_edit_save).performClick();
        StandInAccounts.waitFor(edit::isFinishing);

        // Restart and start, then the result, then resume: the order in which the result arrives
        // before resume when coming back from the edit.
        tracker.restart().start();
        Shadows.shadowOf(tracker.get()).receiveResult(editIntent, Activity.RESULT_OK, null);
        tracker.resume();
        StandInAccounts.waitFor(() -> list.getCount() == 3);
        // Waits and runs pending main-thread work so a second, later reload would show up as
        // duplicate rows before the count is checked.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        assertEquals("Red pair, Green pair and the Other Shoes row", 3, list.getCount());
    }
}
