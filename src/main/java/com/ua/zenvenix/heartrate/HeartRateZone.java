package com.ua.zenvenix.heartrate;

import com.google.gson.annotations.SerializedName;

/**
 * One heart-rate zone: a name and the beats per minute it starts and ends at.
 */
public class HeartRateZone {

    @SerializedName("name")
    String name;
    @SerializedName("start")
    int start;
    @SerializedName("end")
    int end;

    public HeartRateZone(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    /** The lowest heart rate of the zone, in beats per minute. */
    public int getStart() {
        return start;
    }

    /** The heart rate the zone ends at, in beats per minute. */
    public int getEnd() {
        return end;
    }
}
