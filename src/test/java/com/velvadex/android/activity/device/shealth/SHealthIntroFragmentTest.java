/*
 * Hosts the health app intro fragment in a bare HostActivity, clicks Connect, and checks both the
 * state text and the JobScheduler. A single run of the main looper after the click is enough for
 * both checks, so the click's work, including scheduling the job, completes on the main thread.
 */
package com.velvadex.android.activity.device.shealth;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.externalsync.shealth.SHealthJobIntentService;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The health app screen in HostActivity: Connect links the health app, which asks the user for
 * the write permission (its stand-in allows it), and the daily job that writes the workouts is
 * scheduled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGoogleApiAvailability.class)
public class SHealthIntroFragmentTest {

    @Test
    public void connectingAsksThePermissionAndSchedulesTheDailyJob() {
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Created and added by hand with commitNow, so its view exists on the next line.
        Fragment fragment = Fragment.instantiate(host, SHealthIntroFragment.class.getName(), SHealthIntroFragment.createArgs());
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commitNow();
        TextView state = fragment.getView().findViewById(R.id.device_intro_state);
        // The screen starts out showing disconnected.
        assertEquals(host.getString(R.string.disconnected), state.getText().toString());

        fragment.getView().findViewById(R.id.device_intro_button).performClick();
        // Runs the work the click posted to the main thread.
        ShadowLooper.idleMainLooper();

        assertEquals(host.getString(R.string.connected), state.getText().toString());
        // Looks up the job by its id; getPendingJob returns null if nothing was scheduled, and the
        // next line then fails.
        JobInfo job = ((JobScheduler) host.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(SHealthJobIntentService.JOB_ID);
        // The job must be periodic, with the service's interval.
        assertEquals(SHealthJobIntentService.PERIODIC_RUN_INTERVAL, job.getIntervalMillis());
    }
}
