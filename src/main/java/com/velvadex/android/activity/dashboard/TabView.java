package com.velvadex.android.activity.dashboard;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A page of the dashboard's pager; its title names its tab.
 */
public abstract class TabView extends FrameLayout {

    /**
     * The dashboard's tabs, in pager order.
     */
    public enum Type {
        DASHBOARD, MY_PLAN, WORKOUTS
    }

    public TabView(Context context) {
        super(context);
    }

    /** The tab's title. */
    public abstract CharSequence getTitle(Context context);
}
