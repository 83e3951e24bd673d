package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * Formats energy as kilocalories (1 kcal = 4184 J), rounded to whole numbers.
 */
public class CaloriesFormat extends NumberFormat {

    /** Joules in one kilocalorie. */
    private static final double JOULES_PER_KCAL = 4184.0;

    @Inject
    public CaloriesFormat() {
        super();
    }

    /**
     * @param showUnits        adds the kcal unit after a space
     * @param isValueShortened rolls large values up as NumberFormat does (1.5k)
     */
    public String formatFromJoules(long joules, boolean showUnits, boolean isValueShortened) {
        long kcal = Math.round(joules / JOULES_PER_KCAL);
        String value = isValueShortened ? numberRollup(kcal, false) : formatLong(kcal);
        return showUnits ? String.format("%1$s %2$s", value, getString(R.string.kcal)) : value;
    }
}
