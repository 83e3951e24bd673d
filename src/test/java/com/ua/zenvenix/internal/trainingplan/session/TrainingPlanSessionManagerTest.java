/*
 * Runs one session through its life. It is posted, fetched asynchronously by the href the app
 * builds, patched through TrainingPlanSessionBuilderImpl to pair a workout and then unpair it, and
 * finally read after the server is closed. The manager defaults to CACHE_ELSE_NETWORK with
 * TrainingPlanSessionDatabase, while each fetch passes its own policy. The last read has no
 * network, so it depends on the earlier calls having stored the session. The order matters: the
 * cached read comes after the unpairing patch and expects status PLANNED with the title kept
 * across both patches.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.exercise.TrainingPlanExercise;
import com.ua.zenvenix.internal.trainingplan.repetition.intensity.TrainingPlanRepetitionIntensity;
import com.ua.zenvenix.internal.trainingplan.session.status.TrainingPlanSessionStatus;
import com.ua.zenvenix.internal.trainingplan.util.TrainingPlanUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The training plan session as SessionDetailsFragment and the voice coach use it: fetched by the
 * href the app builds, paired with a workout and unpaired by patches, and read back from the
 * session database with the server gone.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingPlanSessionManagerTest extends InternalApiTestBase {

    @Test
    public void sessionIsFetchedPairedUnpairedAndReadFromTheCacheOffline() throws Exception {
        // The session links plan 7 through _links.plan, so getPlanId is expected to give 7. Its
        // plan_type DYNAMIC should map to TrainingPlanType.DYNAMIC.
        JsonObject stored = post("/v7.1/training/session/", "{\"plan_type\":\"DYNAMIC\",\"status\":\"PLANNED\","
                + "\"title\":\"Easy run\",\"date\":\"2016-03-09\",\"time\":\"07:30\",\"week_number\":2,\"weeks_total\":12,"
                + "\"exercises\":[{\"type\":\"WORKOUT\",\"activity_type\":\"16\",\"distance_total\":5000,\"duration_total\":1800,"
                + "\"repetitions\":[{\"intensity\":\"WARM_UP\",\"duration\":300},{\"intensity\":\"EASY\",\"duration\":1200,\"distance\":3500}]}],"
                + "\"_links\":{\"plan\":[{\"id\":\"7\",\"href\":\"/v7.1/training/dynamic_plan/7/\"}]}}");
        String id = String.valueOf(TrainingPlanUtil.parseHrefId(selfHref(stored)));
        // SessionDetailsFragment.createArgs: the session path plus the id, without a closing slash.
        String href = TrainingPlanUtil.getTrainingPlanSessionUrl() + id;
        // Parsing the id back out of the slashless href checks that parseHrefId accepts an href
        // with no trailing slash; the result is the same string as id.
        TrainingPlanSessionRef ref = new TrainingPlanSessionRef(String.valueOf(TrainingPlanUtil.parseHrefId(href)), href);
        TrainingPlanSessionManager manager = new TrainingPlanSessionManagerImpl(
                new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK, TimeUnit.MINUTES.toMillis(1)), null,
                TrainingPlanSessionDatabase.getInstance(RuntimeEnvironment.getApplication()),
                new TrainingPlanSessionService(okHttpClient, headers, auth, urlBuilder, new TrainingPlanSessionJsonParser(),
                        new TrainingPlanSessionJsonWriter(), new TrainingPlanSessionListJsonParser()), executor);

        final AtomicReference<TrainingPlanSession> fetched = new AtomicReference<>();
        // NETWORK_ELSE_CACHE overrides the manager's default for this one call. The callback
        // ignores the error, so a failed fetch shows up as a null session in the assertions below.
        manager.fetchTrainingPlanSession(ref, CachePolicy.NETWORK_ELSE_CACHE, (entity, e) -> fetched.set(entity));
        awaitCallbacks();
        TrainingPlanSession session = fetched.get();
        assertEquals(TrainingPlanType.DYNAMIC, session.getType());
        assertEquals(Long.valueOf(7), session.getPlanId());
        // getMonth must count from zero, because the posted date's month field is one more than
        // the 2 asserted here.
        assertEquals(2, session.getDate().getMonth());
        assertEquals("2016-03-09", session.getDate().toString());
        TrainingPlanExercise exercise = session.getExercises().get(0);
        // Index 1 is the EASY repetition, which carries a distance; the WARM_UP one at index 0 has
        // only a duration.
        assertEquals(TrainingPlanRepetitionIntensity.EASY, exercise.getRepetitions().get(1).getIntensity());
        assertEquals(3500.0, exercise.getRepetitions().get(1).getDistance(), 0);

        // The patch ref is rebuilt from the fetched session's own id and href, not from the ref
        // used to fetch it.
        TrainingPlanSessionRef patchRef = new TrainingPlanSessionRef(String.valueOf(session.getId()), session.getRef().getHref());
        // Setting a workout href together with COMPLETED is the pairing. The entity returned is
        // the server's answer, and the assertions below check it.
        TrainingPlanSession paired = manager.patchTrainingPlanSession(new TrainingPlanSessionBuilderImpl(session, true)
                .setWorkout("/v7.1/workout/99/").setStatus(TrainingPlanSessionStatus.COMPLETED).build(), patchRef);
        assertEquals("/v7.1/workout/99/", paired.getWorkout());
        assertEquals(TrainingPlanSessionStatus.COMPLETED, paired.getStatus());
        // A patch carries only what was set: the rest of the session stays.
        assertEquals(2, paired.getWeekNumber());
        assertEquals("Easy run", paired.getTitle());

        // An empty workout string undoes the pairing. The session that comes back has no workout
        // at all, so getWorkout gives null rather than an empty string.
        TrainingPlanSession unpaired = manager.patchTrainingPlanSession(new TrainingPlanSessionBuilderImpl(paired, true)
                .setWorkout("").setStatus(TrainingPlanSessionStatus.PLANNED).build(), patchRef);
        assertNull(unpaired.getWorkout());

        // The voice coach reads the current session from the cache only, whatever its age.
        server.close();
        // Clearing the holder first means the assertions below can only see the cache-only result,
        // not the session left over from the first fetch.
        fetched.set(null);
        manager.fetchTrainingPlanSession(ref, CachePolicy.CACHE_ONLY_IGNORE_MAX_AGE, (entity, e) -> fetched.set(entity));
        awaitCallbacks();
        assertEquals("Easy run", fetched.get().getTitle());
        assertEquals(TrainingPlanSessionStatus.PLANNED, fetched.get().getStatus());
    }
}
