package com.velvadex.android.stats.record;

/**
 * Interface for stat card buttons to communicate with their container.
 */
public interface StatsActionCallback {

    /**
     * Notifies that the stat layout has been switched.
     * @param expanded whether the layout is now expanded
     */
    void onSwitchViewClicked(boolean expanded);
}
