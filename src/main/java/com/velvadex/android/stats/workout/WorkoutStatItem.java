/*
 * An immutable StatItem that adds an icon resource id to its value and label, all three fixed by
 * the constructor.
 */
package com.velvadex.android.stats.workout;

import com.velvadex.android.stats.StatItem;

/**
 * A stat of a saved workout: its icon, formatted value and label.
 */
public class WorkoutStatItem implements StatItem {

    private final int iconId;
    private final String value;
    private final String label;

    public WorkoutStatItem(int iconId, String value, String label) {
        this.iconId = iconId;
        this.value = value;
        this.label = label;
    }

    /**
     * WorkoutDetailStatsView reads this only for items of this class and hides the icon for other
     * kinds.
     */
    public int getIconId() {
        return iconId;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getValue() {
        return value;
    }
}
