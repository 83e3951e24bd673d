package com.ua.qualevel.control.jumptest.communication;

import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;

import io.uacf.dataseries.internal.model.metadata.SyncPrefItem;
import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTestBaseline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide keeper of the current user's jump tests and jump-test baselines in the dataseries
 * store. A baseline is built from {@link #BASELINE_JUMP_COUNT} jumps that start within
 * {@link #BASELINE_WINDOW_DAYS} days, and stays in force for {@link #BASELINE_VALID_DAYS} days after
 * the end of its last jump.
 */
public class AtlasJumpTestManager {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILURE = 1;

    public static final int BASELINE_JUMP_COUNT = 3;
    public static final int BASELINE_WINDOW_DAYS = 10;
    public static final int BASELINE_VALID_DAYS = 30;

    private static final String JUMP_TEST_SERIES = "JumpTest";
    private static final String BASELINE_SERIES = "JumpTestBaseline";
    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);

    private static final AtlasJumpTestManager INSTANCE = new AtlasJumpTestManager();

    private volatile UacfDataseriesStore store;
    private volatile AsyncCommunicationProviderImpl communicationProvider;
    private volatile String userId;

    public static AtlasJumpTestManager getInstance() {
        return INSTANCE;
    }

    public void setStore(UacfDataseriesStore store) {
        this.store = store;
    }

    public void setCommunicationProvider(AsyncCommunicationProviderImpl communicationProvider) {
        this.communicationProvider = communicationProvider;
    }

    /**
     * Sets the user whose jump tests are read and written.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The series that should sync for the current user: the jump tests and the baselines. Empty
     * while no user is set.
     */
    public List<SyncPrefItem> getSyncPrefs() {
        List<SyncPrefItem> syncPrefs = new ArrayList<>();
        if (userId != null && !userId.isEmpty()) {
            syncPrefs.add(new SyncPrefItem(JUMP_TEST_SERIES));
            syncPrefs.add(new SyncPrefItem(BASELINE_SERIES));
        }
        return syncPrefs;
    }

    /**
     * Stores a finished jump test. When it completes the jumps toward the next baseline, a new
     * baseline is stored from them.
     */
    public synchronized void writeJumpTest(JumpTest jumpTest) throws UacfDataseriesException {
        store.writeJumpTest(userId, jumpTest);
        Date asOf = jumpTest.getEnd().asDate();
        List<JumpTest> towardsNext = readJumpsTowardsNextBaseline(readCurrentBaseline(asOf), asOf);
        if (towardsNext.size() >= BASELINE_JUMP_COUNT) {
            store.writeJumpTestBaseline(userId, createBaseline(towardsNext));
        }
    }

    /**
     * Stores a finished jump test in the background, then passes the status and the test to the
     * callback.
     */
    public void writeJumpTest(final JumpTest jumpTest, final AtlasCommunicationValueAsOfCallback<JumpTest> callback) {
        communicationProvider.execute(new Callable<JumpTest>() {
            @Override
            public JumpTest call() throws Exception {
                writeJumpTest(jumpTest);
                return jumpTest;
            }
        }, new AsyncCommunicationProviderImpl.ResultCallback<JumpTest>() {
            @Override
            public void onResult(int status, JumpTest result) {
                callback.onValueAsOf(status, result);
            }
        });
    }

    /**
     * The current user's jump tests that start within [from, to], oldest first.
     */
    public List<JumpTest> readJumpTests(Date from, Date to) throws UacfDataseriesException {
        return store.readJumpTests(userId, from, to);
    }

    /**
     * Reads the jump tests of [from, to] in the background and passes them to the callback.
     */
    public void readJumpTests(final Date from, final Date to, final AtlasCommunicationReadCallback<JumpTest> callback) {
        communicationProvider.execute(new Callable<List<JumpTest>>() {
            @Override
            public List<JumpTest> call() throws Exception {
                return readJumpTests(from, to);
            }
        }, new AsyncCommunicationProviderImpl.ResultCallback<List<JumpTest>>() {
            @Override
            public void onResult(int status, List<JumpTest> result) {
                callback.onRead(status, result);
            }
        });
    }

    /**
     * Reads the current user's latest jump test in the background and passes it (null when there
     * is none) to the callback.
     */
    public void readLatestJumpTest(final AtlasCommunicationValueAsOfCallback<JumpTest> callback) {
        communicationProvider.execute(new Callable<JumpTest>() {
            @Override
            public JumpTest call() throws Exception {
                return AtlasBaselineUtil.getLatestJumpTest(readJumpTests(new Date(0), new Date()));
            }
        }, new AsyncCommunicationProviderImpl.ResultCallback<JumpTest>() {
            @Override
            public void onResult(int status, JumpTest result) {
                callback.onValueAsOf(status, result);
            }
        });
    }

    /**
     * The current user's baseline context at the given moment, or now when it is null.
     */
    public AtlasBaselineContext getBaselineContext(Date asOf) throws UacfDataseriesException {
        Date at = asOf != null ? asOf : new Date();
        List<JumpTestBaseline> baselines = store.readJumpTestBaselines(userId, new Date(0), at);
        JumpTestBaseline baseline = baselines.isEmpty() ? null : baselines.get(baselines.size() - 1);
        List<JumpTest> usedForCurrent = baseline == null ? Collections.<JumpTest>emptyList()
                : readJumpTests(baseline.getStart().asDate(), baseline.getEnd().asDate());
        List<JumpTest> towardsNext = readJumpsTowardsNextBaseline(baseline, at);
        JumpTest latest = AtlasBaselineUtil.getLatestJumpTest(readJumpTests(new Date(0), at));

        int state;
        long remainingMs = 0;
        if (baseline != null && at.getTime() < expiry(baseline)) {
            state = AtlasBaselineContext.STATE_ACTIVE;
            remainingMs = expiry(baseline) - at.getTime();
        } else if (!towardsNext.isEmpty()) {
            state = AtlasBaselineContext.STATE_PENDING;
            remainingMs = towardsNext.get(0).getStart().asDate().getTime()
                    + BASELINE_WINDOW_DAYS * DAY_MS - at.getTime();
        } else if (baseline != null) {
            state = AtlasBaselineContext.STATE_EXPIRED;
        } else {
            state = AtlasBaselineContext.STATE_NONE;
        }
        long daysRemaining = (remainingMs + DAY_MS - 1) / DAY_MS;
        return new AtlasBaselineContext(state, baseline, usedForCurrent, towardsNext, latest,
                baselines.size() <= 1, daysRemaining);
    }

    /**
     * Works out the baseline context now in the background and passes it (null when it could not
     * be read) to the callback.
     */
    public void getBaselineContext(final Date asOf, final AtlasCommunicationBaselineContextCallback callback) {
        communicationProvider.execute(new Callable<AtlasBaselineContext>() {
            @Override
            public AtlasBaselineContext call() throws Exception {
                return getBaselineContext(asOf);
            }
        }, new AsyncCommunicationProviderImpl.ResultCallback<AtlasBaselineContext>() {
            @Override
            public void onResult(int status, AtlasBaselineContext result) {
                callback.onGetBaselineContext(status, result);
            }
        });
    }

    private JumpTestBaseline readCurrentBaseline(Date asOf) throws UacfDataseriesException {
        List<JumpTestBaseline> baselines = store.readJumpTestBaselines(userId, new Date(0), asOf);
        return baselines.isEmpty() ? null : baselines.get(baselines.size() - 1);
    }

    /**
     * The jumps after the baseline (all when it is null) that started within the window ending at
     * asOf.
     */
    private List<JumpTest> readJumpsTowardsNextBaseline(JumpTestBaseline baseline, Date asOf)
            throws UacfDataseriesException {
        long from = asOf.getTime() - BASELINE_WINDOW_DAYS * DAY_MS;
        if (baseline != null) {
            from = Math.max(from, baseline.getEnd().asDate().getTime() + 1);
        }
        return readJumpTests(new Date(from), asOf);
    }

    private static long expiry(JumpTestBaseline baseline) {
        return baseline.getEnd().asDate().getTime() + BASELINE_VALID_DAYS * DAY_MS;
    }

    /**
     * A baseline spanning the jumps, its band one standard deviation either side of their mean.
     */
    private static JumpTestBaseline createBaseline(List<JumpTest> jumps) {
        double sum = 0;
        for (JumpTest jump : jumps) {
            sum += jump.getValue();
        }
        double mean = sum / jumps.size();
        double squares = 0;
        for (JumpTest jump : jumps) {
            squares += (jump.getValue() - mean) * (jump.getValue() - mean);
        }
        double deviation = Math.sqrt(squares / jumps.size());
        JumpTest first = jumps.get(0);
        JumpTest last = jumps.get(jumps.size() - 1);
        return new JumpTestBaseline(first.getStart(), last.getEnd(),
                mean - deviation, mean + deviation);
    }
}
