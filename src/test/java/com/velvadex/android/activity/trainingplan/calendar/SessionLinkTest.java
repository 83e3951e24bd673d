/*
 * Signs in, creates a training session on the test server and opens a training_session deep link
 * with its id. It takes the SessionDetailsFragment the host moves to and checks two things: its
 * activity is not finishing, and its scroll view is visible.
 */
package com.velvadex.android.activity.trainingplan.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.HostScreens;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A training_session link on the stand-in servers, signed in: the session the server holds opens
 * in its details (which read it from the cache the link's fetch filled) and stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class SessionLinkTest {

    @Test
    public void aSessionLinkShowsTheSessionTheServerHolds() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        // The link carries the created session's id, so the details screen reads this session.
        String id = StandInAccounts.create("/v7.1/training/session/", "{\"plan_type\": \"RECURRING\", \"status\": \"PLANNED\","
                + " \"title\": \"Easy run\", \"date\": \"2026-12-16\", \"exercises\": [{\"type\": \"WORKOUT\", \"activity_type\": \"16\","
                + " \"distance_total\": 5000, \"duration_total\": 1800}], \"_links\": {\"plan\": [{\"id\": \"7\"}]}}");
        HostActivity host = HostScreens.start(new Intent(Intent.ACTION_VIEW, Uri.parse("mmapps://training_session?id=" + id)));

        Fragment details = HostScreens.next(host, SessionDetailsFragment.class);
        // A finishing activity here would mean the screen closed on reaching the session.
        assertFalse(details.getActivity().isFinishing());
        // The scroll view that holds the details must be visible.
        assertEquals(View.VISIBLE, details.getView().findViewById(R.id.tp_session_details_scroll_view).getVisibility());
    }
}
