package com.velvadex.android.dal.workouts.pending;

import static org.junit.Assert.assertEquals;

import com.fennora.identity.sdk.UacfIdentitySdk;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.google.gson.JsonParser;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.velvadex.android.dal.settings.fit.FitSettings;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.dal.workouts.PendingWorkout;
import com.velvadex.android.dal.workouts.PendingWorkoutSource;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.externalsync.googlefit.GoogleFitManager;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.testsupport.Await;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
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
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * With Google Fit on, a saved workout of an activity type the mapper does not know (a kind of
 * running on the API) reaches the fitness stand-in as a running session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class GoogleFitSaveTest {

    @Test
    public void aSavedWorkoutReachesGoogleFit() throws Exception {
        StandInServersApplication app = (StandInServersApplication) RuntimeEnvironment.getApplication();
        ObjectGraph graph = app.getObjectGraph();
        User user = new UserImpl();
        user.setFirstName("Fay");
        user.setLastName("Fitt");
        graph.get(UserCreateProcess.class).process(user, "fay@example.com", "s3cret", null);
        String trailRun = createOnApi(app, graph.get(UacfIdentitySdk.class).getCachedUserToken(), "/v7.1/activity_type/",
                "{\"name\":\"Trail run\",\"_links\":{\"parent\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}],"
                        + "\"root\":[{\"id\":\"16\",\"href\":\"/v7.1/activity_type/16/\"}]}}");

        FitSettingsDao fitSettingsDao = graph.get(FitSettingsDao.class);
        FitSettings fitSettings = fitSettingsDao.getFitSettings();
        fitSettings.setFitEnabled(true);
        fitSettingsDao.save(fitSettings);
        GoogleFitManager fit = graph.get(GoogleFitManager.class);
        fit.init();
        Await.until(fit::isEnabled);
        fit.connect();
        Await.until(fit::isConnected);

        WorkoutInfo workoutInfo = new WorkoutInfo();
        workoutInfo.setLocalId("rec-9");
        workoutInfo.setName("Ridge Trail");
        workoutInfo.setActivityTypeId(trailRun);
        workoutInfo.setStartDate(new Date(System.currentTimeMillis() - 3600000));
        workoutInfo.setTimeTaken(1800);
        workoutInfo.setDistanceMeters(5000.0);
        PendingWorkout pendingWorkout = new PendingWorkout();
        pendingWorkout.setSource(PendingWorkoutSource.RECORDER);
        pendingWorkout.setReady(true);
        pendingWorkout.setWorkoutInfo(workoutInfo);
        WorkoutDatabase workoutDatabase = graph.get(WorkoutDatabase.class);
        workoutDatabase.updateWorkoutInfo(workoutInfo);
        workoutDatabase.savePendingSave(pendingWorkout);

        assertEquals(PendingWorkoutManager.Result.SUCCESS,
                graph.get(PendingWorkoutProcessor.class).processPendingSave(pendingWorkout));

        fit.connect();
        Await.until(fit::isConnected);
        List<SessionReadResult> results = new ArrayList<>();
        fit.querySessionPastWeek(results::add);
        Await.until(() -> !results.isEmpty());
        Session session = results.get(0).getSessions().get(0);
        assertEquals("Ridge Trail", session.getName());
        assertEquals(FitnessActivities.RUNNING, session.getActivity());
    }

    /** POSTs the item to the API stand-in as a server-side tool would, and answers its id. */
    private static String createOnApi(StandInServersApplication app, String token, String path, String json) throws Exception {
        Request request = new Request.Builder().url(app.getApiServer().getBaseUrl() + path)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("_links")
                    .getAsJsonArray("self").get(0).getAsJsonObject().get("id").getAsString();
        }
    }
}
