package com.velvadex.android.stats;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.velvadex.android.R;

import java.util.List;

/**
 * A panel that lays stat items out in a grid of rows. Subclasses give the layout (which must hold
 * a RecyclerView with id recycler_view), the row count and the span each position takes out of
 * SPAN_COUNT.
 */
public abstract class StatsView extends LinearLayout {

    /**
     * Spans in one grid row: a stat spanning all of them fills its row, half of them shares it.
     */
    protected static final int SPAN_COUNT = 6;

    protected RecyclerView recyclerView;
    protected GridLayoutManager layoutManager;

    public StatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates the layout and sets up the grid; subclasses set the adapter after calling this.
     */
    protected void init(Context context) {
        setOrientation(VERTICAL);
        inflate(context, getLayoutResId(), this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(context, SPAN_COUNT);
        setSpanLookup();
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Lays the grid out again after the stats changed, so each row takes its share of the
     * panel's height for the new row count.
     */
    protected void fixHeight() {
        recyclerView.setVisibility(getRowCount() > 0 ? VISIBLE : GONE);
        recyclerView.requestLayout();
    }

    /**
     * The layout inflated into this view.
     */
    protected abstract int getLayoutResId();

    /**
     * Shows the given stats in place of the current ones.
     */
    public abstract void setStatItems(List<? extends StatItem> statItems);

    /**
     * The number of stats shown.
     */
    public abstract int getStatCount();

    /**
     * The number of grid rows the current stats take.
     */
    protected abstract int getRowCount();

    /**
     * Gives the layout manager the span of each position.
     */
    protected abstract void setSpanLookup();
}
