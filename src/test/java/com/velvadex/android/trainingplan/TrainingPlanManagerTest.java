/*
 * Checks that TrainingPlanManager pairs the chosen training-plan session with a later workout. The
 * session side is a real TrainingPlanSessionManagerImpl that uses the HTTP client, headers, auth,
 * URL builder and executor from InternalApiTestBase. Each test first posts a session and a workout
 * to the server. It then drives setCurrentSession and patchSessionWithWorkoutRef, waits with
 * awaitCallbacks, and reads the session back from the server. The results are checked against that
 * server copy, the pairing state in TrainingPlanSettings and the count of completion events caught
 * on the test's own bus.
 */
package com.velvadex.android.trainingplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.workouts.WorkoutInfo;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.TrainingPlanpatchSessionWithWorkoutCompletedEvent;
import com.velvadex.android.premium.PremiumFixture;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionDatabase;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionJsonParser;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionJsonWriter;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionListJsonParser;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManagerImpl;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionService;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;
import com.ua.zenvenix.workout.Workout;
import com.ua.zenvenix.workout.WorkoutJsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A session chosen on the session screen is paired, once the next workout is uploaded, with that
 * workout on the API stand-in (as PendingWorkoutProcessor.sendTrainingPlan asks).
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanManagerTest extends InternalApiTestBase {

    /**
     * The manager's eventBus field is set to this bus in setUp, so the completion events it posts
     * reach onPatched.
     */
    private final EventBus eventBus = new EventBus();
    /**
     * Counts completion events; it reads 1 after a successful pairing and 0 when the workout is
     * rejected.
     */
    private final AtomicInteger completedEvents = new AtomicInteger();
    private TrainingPlanSessionManager sessionManager;
    private TrainingPlanManager trainingPlanManager;
    private TrainingPlanSettings settings;

    @Before
    public void setUp() {
        MmfLogger.init(RuntimeEnvironment.getApplication());
        // NETWORK_ELSE_CACHE with a one-minute lifetime makes fetches ask the server first, so the
        // reread after patching reflects the patched session.
        sessionManager = new TrainingPlanSessionManagerImpl(
                new CacheSettings(CachePolicy.NETWORK_ELSE_CACHE, TimeUnit.MINUTES.toMillis(1)), null,
                TrainingPlanSessionDatabase.getInstance(RuntimeEnvironment.getApplication()),
                new TrainingPlanSessionService(okHttpClient, headers, auth, urlBuilder, new TrainingPlanSessionJsonParser(),
                        new TrainingPlanSessionJsonWriter(), new TrainingPlanSessionListJsonParser()), executor);
        // The manager is built without its dependency graph, so the context, session manager and
        // bus are set on its fields through PremiumFixture.
        trainingPlanManager = new TrainingPlanManager();
        PremiumFixture.set(trainingPlanManager, "context", RuntimeEnvironment.getApplication());
        PremiumFixture.set(trainingPlanManager, "tpSessionManager", sessionManager);
        PremiumFixture.set(trainingPlanManager, "eventBus", eventBus);
        // Pairing state and the current-session href are read back from these settings in the
        // assertions.
        settings = TrainingPlanSettings.getInstance(RuntimeEnvironment.getApplication());
        // Registering after the manager is wired lets onPatched count each completion event the
        // manager posts.
        eventBus.register(this);
    }

    /**
     * Otto calls this once for each completion event posted on eventBus.
     */
    @Subscribe
    public void onPatched(TrainingPlanpatchSessionWithWorkoutCompletedEvent event) {
        completedEvents.incrementAndGet();
    }

    /**
     * Posts a PLANNED DYNAMIC session and fetches it back, so the returned object carries the
     * server's self href and the id parsed from that href.
     */
    private TrainingPlanSession storedSession() throws Exception {
        JsonObject stored = post("/v7.1/training/session/", "{\"plan_type\":\"DYNAMIC\",\"status\":\"PLANNED\","
                + "\"title\":\"Tempo\",\"date\":\"2016-03-09\",\"week_number\":3,\"weeks_total\":12,"
                + "\"exercises\":[{\"type\":\"WORKOUT\",\"activity_type\":\"16\",\"distance_total\":5000}]}");
        return sessionManager.fetchTrainingPlanSession(new TrainingPlanSessionRef(
                String.valueOf(TrainingPlanUtil.parseHrefId(selfHref(stored))), selfHref(stored)));
    }

    /**
     * Posts a workout and parses the server's JSON reply, so the Workout has the ref href that the
     * patch sends.
     */
    private Workout savedWorkout() throws Exception {
        JsonObject stored = post("/v7.1/workout/", "{\"name\":\"Run\"}");
        return new WorkoutJsonParser().parse(new ByteArrayInputStream(stored.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Only the start date is set, because pairing depends on whether the workout started after the
     * session was chosen.
     */
    private static WorkoutInfo startedAt(long time) {
        WorkoutInfo info = new WorkoutInfo();
        info.setStartDate(new Date(time));
        return info;
    }

    @Test
    public void theChosenSessionIsPatchedWithTheUploadedWorkout() throws Exception {
        TrainingPlanSession session = storedSession();
        // Choosing a session stores its href as the current session in TrainingPlanSettings.
        trainingPlanManager.setCurrentSession(session);
        assertEquals(session.getRef().getHref(), settings.getCurrentSessionHRef());
        Workout workout = savedWorkout();

        // A start one second in the future is later than the choice just made, so this workout
        // qualifies for pairing.
        trainingPlanManager.patchSessionWithWorkoutRef(startedAt(System.currentTimeMillis() + 1000), workout);
        // The patch completes on the executor, so the server is read only after callbacks have
        // run.
        awaitCallbacks();

        TrainingPlanSession onServer = sessionManager.fetchTrainingPlanSession(new TrainingPlanSessionRef(
                String.valueOf(session.getId()), session.getRef().getHref()));
        assertEquals(workout.getRef().getHref(), onServer.getWorkout());
        // The patch marks the session COMPLETED and leaves the other fields alone, so the title is
        // still the posted value.
        assertEquals(TrainingPlanSessionStatus.COMPLETED, onServer.getStatus());
        assertEquals("Tempo", onServer.getTitle());
        // A successful pairing records the href as paired, clears the current choice and posts
        // exactly one event.
        assertTrue(settings.isSessionPaired(session.getRef().getHref()));
        assertNull(settings.getCurrentSessionHRef());
        assertEquals(1, completedEvents.get());

        // Unpairing drops the local pairing.
        settings.removeSessionRefAfterUnpairIfPresent(session.getRef().getHref());
        assertFalse(settings.isSessionPaired(session.getRef().getHref()));
    }

    @Test
    public void onlyAWorkoutStartedAfterTheChoiceIsPaired() throws Exception {
        TrainingPlanSession session = storedSession();
        Workout workout = savedWorkout();

        // No session chosen: nothing is patched.
        trainingPlanManager.patchSessionWithWorkoutRef(startedAt(System.currentTimeMillis()), workout);
        // A dynamic session is chosen after clearing the previous choice, then the caller is told.
        AtomicInteger cleared = new AtomicInteger();
        // This overload takes false and a callback; the callback runs once the previous choice is
        // cleared, as the count of 1 shows.
        trainingPlanManager.setCurrentSession(session, false, cleared::incrementAndGet);
        assertEquals(1, cleared.get());
        assertEquals(session.getRef().getHref(), settings.getCurrentSessionHRef());
        // A workout started before the choice (an older upload) is not paired and keeps it.
        trainingPlanManager.patchSessionWithWorkoutRef(startedAt(System.currentTimeMillis() - 60000), workout);
        awaitCallbacks();

        // The server copy has no workout, nothing is recorded as paired, the choice survives and
        // no event is posted.
        assertNull(sessionManager.fetchTrainingPlanSession(new TrainingPlanSessionRef(
                String.valueOf(session.getId()), session.getRef().getHref())).getWorkout());
        assertFalse(settings.isSessionPaired(session.getRef().getHref()));
        assertEquals(session.getRef().getHref(), settings.getCurrentSessionHRef());
        assertEquals(0, completedEvents.get());

        // Clearing with a null callback still removes the stored current-session href.
        trainingPlanManager.clearCurrentSession(null);
        assertNull(settings.getCurrentSessionHRef());
    }
}
