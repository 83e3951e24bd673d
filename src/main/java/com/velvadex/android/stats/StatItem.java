package com.velvadex.android.stats;

/**
 * One stat shown in a stats panel: its value and the label under it.
 */
public interface StatItem {

    /**
     * The label, e.g. the unit or the stat's name.
     */
    String getLabel();

    /**
     * The formatted value.
     */
    String getValue();
}
