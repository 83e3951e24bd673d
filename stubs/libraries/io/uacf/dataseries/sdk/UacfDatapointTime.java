// Stand-in for the maker's dataseries SDK, which no registry serves: the point in time a datapoint
// (e.g. a jump test) starts or ends, as its getStart()/getEnd() return it.
package io.uacf.dataseries.sdk;

import java.util.Date;

/**
 * An instant of a datapoint.
 */
public class UacfDatapointTime {

    private final long time;

    public UacfDatapointTime(Date date) {
        this.time = date.getTime();
    }

    /**
     * This instant as a new Date.
     */
    public Date asDate() {
        return new Date(time);
    }
}
