// Stand-in for the maker's dataseries SDK, which no registry serves: a jump-test baseline
// datapoint, the span of the jump tests it was built from and the band its results set.
package io.uacf.dataseries.sdk.datapoint.generated;

import io.uacf.dataseries.sdk.UacfDatapointTime;

/**
 * A jump-test baseline: from the start of its first jump test to the end of its last, with the
 * lower and upper limits of its band.
 */
public class JumpTestBaseline {

    private final UacfDatapointTime start;
    private final UacfDatapointTime end;
    private final double lowerBandLimit;
    private final double upperBandLimit;

    public JumpTestBaseline(UacfDatapointTime start, UacfDatapointTime end, double lowerBandLimit,
                            double upperBandLimit) {
        this.start = start;
        this.end = end;
        this.lowerBandLimit = lowerBandLimit;
        this.upperBandLimit = upperBandLimit;
    }

    public UacfDatapointTime getStart() {
        return start;
    }

    public UacfDatapointTime getEnd() {
        return end;
    }

    public double getLowerBandLimit() {
        return lowerBandLimit;
    }

    public double getUpperBandLimit() {
        return upperBandLimit;
    }
}
