package com.velvadex.android.dal.settings.record;

/**
 * The countdowns offered before recording starts.
 */
public enum RecordStartDelay {
    OFF(0L),
    FIVE_SECS(5000L),
    TEN_SECS(10000L),
    FIFTEEN_SECS(15000L),
    THIRTY_SECS(30000L),
    ONE_MIN(60000L),
    TWO_MIN(120000L),
    FIVE_MIN(300000L),
    TEN_MIN(600000L);

    private final long millis;

    RecordStartDelay(long millis) {
        this.millis = millis;
    }

    public long toMillis() {
        return millis;
    }

    /**
     * The delay of exactly that length; any other length, or null, is OFF.
     */
    public static RecordStartDelay fromMillis(Long millis) {
        if (millis != null) {
            for (RecordStartDelay delay : values()) {
                if (delay.millis == millis) {
                    return delay;
                }
            }
        }
        return OFF;
    }
}
