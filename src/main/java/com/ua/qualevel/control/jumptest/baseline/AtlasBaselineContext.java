package com.ua.qualevel.control.jumptest.baseline;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTestBaseline;

import java.util.List;

/**
 * Where a user stands with the jump-test baseline at one moment: the state, the current baseline
 * and its band, the jumps it was built from, the jumps counting toward the next one and how many
 * days remain.
 */
public class AtlasBaselineContext {

    /** No baseline and no jumps toward one. */
    public static final int STATE_NONE = 0;
    /** Jumps are counting toward a baseline that is not complete yet. */
    public static final int STATE_PENDING = 1;
    /** The last baseline has run out and no jumps count toward a new one. */
    public static final int STATE_EXPIRED = 2;
    /** A baseline is in force. */
    public static final int STATE_ACTIVE = 3;

    private final int state;
    private final JumpTestBaseline currentBaseline;
    private final List<JumpTest> jumpsUsedForCurrentBaseline;
    private final List<JumpTest> jumpsTowardsNextBaseline;
    private final JumpTest latestJumpTest;
    private final boolean firstBaseline;
    private final long daysRemainingInBaseline;

    public AtlasBaselineContext(int state, JumpTestBaseline currentBaseline,
                                List<JumpTest> jumpsUsedForCurrentBaseline,
                                List<JumpTest> jumpsTowardsNextBaseline, JumpTest latestJumpTest,
                                boolean firstBaseline, long daysRemainingInBaseline) {
        this.state = state;
        this.currentBaseline = currentBaseline;
        this.jumpsUsedForCurrentBaseline = jumpsUsedForCurrentBaseline;
        this.jumpsTowardsNextBaseline = jumpsTowardsNextBaseline;
        this.latestJumpTest = latestJumpTest;
        this.firstBaseline = firstBaseline;
        this.daysRemainingInBaseline = daysRemainingInBaseline;
    }

    /**
     * One of the STATE_ values.
     */
    public int getState() {
        return state;
    }

    /**
     * The latest baseline, in force or run out; null when there has been none.
     */
    public JumpTestBaseline getCurrentBaseline() {
        return currentBaseline;
    }

    /**
     * The jumps the current baseline was built from; empty when there is none.
     */
    public List<JumpTest> getJumpsUsedForCurrentBaseline() {
        return jumpsUsedForCurrentBaseline;
    }

    /**
     * The jumps after the current baseline that count toward the next one.
     */
    public List<JumpTest> getJumpsTowardsNextBaseline() {
        return jumpsTowardsNextBaseline;
    }

    /**
     * The latest jump test; null when there is none.
     */
    public JumpTest getLatestJumpTest() {
        return latestJumpTest;
    }

    /**
     * The current baseline's upper band limit; 0 when there is no baseline.
     */
    public double getUpperBandLimit() {
        return currentBaseline != null ? currentBaseline.getUpperBandLimit() : 0;
    }

    /**
     * The current baseline's lower band limit; 0 when there is no baseline.
     */
    public double getLowerBandLimit() {
        return currentBaseline != null ? currentBaseline.getLowerBandLimit() : 0;
    }

    /**
     * True while the user has had at most one baseline.
     */
    public boolean isFirstBaseline() {
        return firstBaseline;
    }

    /**
     * Whole days, rounded up, left to keep the active baseline or to complete the pending one;
     * 0 in the other states.
     */
    public long getDaysRemainingInBaseline() {
        return daysRemainingInBaseline;
    }
}
