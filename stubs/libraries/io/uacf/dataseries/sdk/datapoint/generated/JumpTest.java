// Stand-in for the maker's dataseries SDK (io.uacf.dataseries.sdk.datapoint.generated.JumpTest),
// which no registry serves: one jump test datapoint, with the measured result the jump-test
// baseline is built from.
package io.uacf.dataseries.sdk.datapoint.generated;

import io.uacf.dataseries.sdk.UacfDatapointTime;

/**
 * A jump test, from its start to its end, and its measured result.
 */
public class JumpTest {

    private final UacfDatapointTime start;
    private final UacfDatapointTime end;
    private final double value;

    public JumpTest(UacfDatapointTime start, UacfDatapointTime end, double value) {
        this.start = start;
        this.end = end;
        this.value = value;
    }

    public UacfDatapointTime getStart() {
        return start;
    }

    public UacfDatapointTime getEnd() {
        return end;
    }

    /**
     * The measured result of the test.
     */
    public double getValue() {
        return value;
    }
}
