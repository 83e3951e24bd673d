// Stand-in for the maker's dataseries SDK (io.uacf.dataseries.sdk.datapoint.generated.JumpTest),
// which no registry serves: one jump test datapoint.
package io.uacf.dataseries.sdk.datapoint.generated;

import io.uacf.dataseries.sdk.UacfDatapointTime;

/**
 * A jump test, from its start to its end.
 */
public class JumpTest {

    private final UacfDatapointTime start;
    private final UacfDatapointTime end;

    public JumpTest(UacfDatapointTime start, UacfDatapointTime end) {
        this.start = start;
        this.end = end;
    }

    public UacfDatapointTime getStart() {
        return start;
    }

    public UacfDatapointTime getEnd() {
        return end;
    }
}
