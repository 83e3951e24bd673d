// Stand-in for the maker's dataseries SDK (io.uacf.dataseries.sdk.UacfDataseriesStore), which no
// registry serves. It keeps each user's data (sync prefs, jump tests and jump-test baselines) in
// process memory, shared by all stores, instead of syncing it with the maker's dataseries server.
package io.uacf.dataseries.sdk;

import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTestBaseline;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The users' dataseries data: which series sync (the sync prefs), their jump tests and their
 * jump-test baselines.
 */
public class UacfDataseriesStore {

    /** Sync prefs by user id, shared by every store in the process. */
    private static final Map<String, List<SyncPrefItem>> SYNC_PREFS = new HashMap<>();
    /** Jump tests by user id, in the order written. */
    private static final Map<String, List<JumpTest>> JUMP_TESTS = new HashMap<>();
    /** Jump-test baselines by user id, in the order written. */
    private static final Map<String, List<JumpTestBaseline>> BASELINES = new HashMap<>();

    private final UacfAuthProvider authProvider;

    UacfDataseriesStore(UacfAuthProvider authProvider) {
        this.authProvider = authProvider;
    }

    /**
     * Replaces the signed-in user's sync prefs.
     *
     * @throws UacfDataseriesException when no user is signed in
     */
    public void setSyncPrefs(List<SyncPrefItem> syncPrefs) throws UacfDataseriesException {
        String userId = authProvider.getUacfUserId();
        if (userId == null || userId.isEmpty()) {
            throw new UacfDataseriesException("No signed-in user to set sync prefs for");
        }
        synchronized (SYNC_PREFS) {
            SYNC_PREFS.put(userId, new ArrayList<>(syncPrefs));
        }
    }

    /**
     * Adds a jump test to the given user's series.
     *
     * @throws UacfDataseriesException when the user id is missing
     */
    public void writeJumpTest(String userId, JumpTest jumpTest) throws UacfDataseriesException {
        add(JUMP_TESTS, userId, jumpTest);
    }

    /**
     * The given user's jump tests that start within [from, to], oldest first.
     *
     * @throws UacfDataseriesException when the user id is missing
     */
    public List<JumpTest> readJumpTests(String userId, Date from, Date to) throws UacfDataseriesException {
        List<JumpTest> result = new ArrayList<>();
        for (JumpTest jumpTest : copy(JUMP_TESTS, userId)) {
            if (within(jumpTest.getStart(), from, to)) {
                result.add(jumpTest);
            }
        }
        result.sort((a, b) -> a.getStart().asDate().compareTo(b.getStart().asDate()));
        return result;
    }

    /**
     * Adds a jump-test baseline to the given user's series.
     *
     * @throws UacfDataseriesException when the user id is missing
     */
    public void writeJumpTestBaseline(String userId, JumpTestBaseline baseline) throws UacfDataseriesException {
        add(BASELINES, userId, baseline);
    }

    /**
     * The given user's jump-test baselines that end within [from, to], oldest first.
     *
     * @throws UacfDataseriesException when the user id is missing
     */
    public List<JumpTestBaseline> readJumpTestBaselines(String userId, Date from, Date to)
            throws UacfDataseriesException {
        List<JumpTestBaseline> result = new ArrayList<>();
        for (JumpTestBaseline baseline : copy(BASELINES, userId)) {
            if (within(baseline.getEnd(), from, to)) {
                result.add(baseline);
            }
        }
        result.sort((a, b) -> a.getEnd().asDate().compareTo(b.getEnd().asDate()));
        return result;
    }

    private static <T> void add(Map<String, List<T>> series, String userId, T datapoint)
            throws UacfDataseriesException {
        checkUser(userId);
        synchronized (series) {
            List<T> list = series.get(userId);
            if (list == null) {
                list = new ArrayList<>();
                series.put(userId, list);
            }
            list.add(datapoint);
        }
    }

    private static <T> List<T> copy(Map<String, List<T>> series, String userId) throws UacfDataseriesException {
        checkUser(userId);
        synchronized (series) {
            List<T> list = series.get(userId);
            return list == null ? new ArrayList<T>() : new ArrayList<>(list);
        }
    }

    private static void checkUser(String userId) throws UacfDataseriesException {
        if (userId == null || userId.isEmpty()) {
            throw new UacfDataseriesException("No user id for the dataseries");
        }
    }

    private static boolean within(UacfDatapointTime time, Date from, Date to) {
        long t = time.asDate().getTime();
        return t >= from.getTime() && t <= to.getTime();
    }
}
