/*
 * Runs on the application's object graph under StandInServersApplication, with
 * ShadowGoogleApiAvailability in place. The test signs in and creates a child of activity type 16
 * on the server. It then turns Fit on in the stored settings and connects GoogleFitManager. Next
 * it writes a ready pending workout of that type and runs PendingWorkoutProcessor on it. Finally
 * it connects again and reads the past week's sessions back. Each step that finishes later is
 * awaited with StandInAccounts.waitFor.
 */
package com.velvadex.android.dal.workouts.pending;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dagger.ObjectGraph;

/**
 * With Google Fit on, a saved workout of an activity type the mapper does not know (a kind of
 * running on the API) reaches the fitness stand-in as a running session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class GoogleFitSaveTest {

    @Test
    public void aSavedWorkoutReachesGoogleFit() throws Exception {
        ObjectGraph graph = ((StandInServersApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        StandInAccounts.signIn("fay@example.com", "s3cret", "Fay", "Fitt");
        // Parent and root both link to type 16. The id returned is the new type's id, which the
        // workout below uses.
        String trailRun = StandInAccounts.create("/v7.1/activity_type/", "{\"name\":\"Trail run\",\"_links\":{"
                + "\"parent\":" + StandInAccounts.link("/v7.1/activity_type/", "16") + ","
                + "\"root\":" + StandInAccounts.link("/v7.1/activity_type/", "16") + "}}");

        // Fit is turned on in the saved settings before init(), and isEnabled is then awaited
        // before connecting.
        FitSettingsDao fitSettingsDao = graph.get(FitSettingsDao.class);
        FitSettings fitSettings = fitSettingsDao.getFitSettings();
        fitSettings.setFitEnabled(true);
        fitSettingsDao.save(fitSettings);
        GoogleFitManager fit = graph.get(GoogleFitManager.class);
        fit.init();
        StandInAccounts.waitFor(fit::isEnabled);
        fit.connect();
        StandInAccounts.waitFor(fit::isConnected);

        WorkoutInfo workoutInfo = new WorkoutInfo();
        workoutInfo.setLocalId("rec-9");
        workoutInfo.setName("Ridge Trail");
        workoutInfo.setActivityTypeId(trailRun);
        // The start is one hour (3600000 ms) back, which falls inside the past week that the query
        // below covers.
        workoutInfo.setStartDate(new Date(System.currentTimeMillis() - 3600000));
        workoutInfo.setTimeTaken(1800);
        workoutInfo.setDistanceMeters(5000.0);
        PendingWorkout pendingWorkout = new PendingWorkout();
        pendingWorkout.setSource(PendingWorkoutSource.RECORDER);
        pendingWorkout.setReady(true);
        pendingWorkout.setWorkoutInfo(workoutInfo);
        WorkoutDatabase workoutDatabase = graph.get(WorkoutDatabase.class);
        // The info row and the pending row are both stored before processing, and the same
        // PendingWorkout object is then passed to the processor.
        workoutDatabase.updateWorkoutInfo(workoutInfo);
        workoutDatabase.savePendingSave(pendingWorkout);

        // processPendingSave returns its result directly, and that result must be SUCCESS before
        // Fit is read.
        assertEquals(PendingWorkoutManager.Result.SUCCESS,
                graph.get(PendingWorkoutProcessor.class).processPendingSave(pendingWorkout));

        fit.connect();
        StandInAccounts.waitFor(fit::isConnected);
        List<SessionReadResult> results = new ArrayList<>();
        // Each result is added as it arrives, and the wait ends at the first one. Its first
        // session is taken to be the saved workout, since the test saves no other.
        fit.querySessionPastWeek(results::add);
        StandInAccounts.waitFor(() -> !results.isEmpty());
        Session session = results.get(0).getSessions().get(0);
        assertEquals("Ridge Trail", session.getName());
        // The child type is not known to the mapper, yet the session's activity is RUNNING.
        assertEquals(FitnessActivities.RUNNING, session.getActivity());
    }
}
