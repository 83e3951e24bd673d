/*
 * Lays out the record stats either as a compact row with an expand button or as a paged full view
 * with a circle page indicator. setStatItems stops and drops the previous items, stores the new
 * ones, then updateView sets each part's visibility and hands the item list to whichever display
 * is active. The expand button and lockExpanded both lead to setExpanded(true). The stats action
 * callback and stat listener are forwarded to the child views that use them.
 */
package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecordStatsView extends LinearLayout {

    private ViewPager  fullStatsPager;
    private CirclePageIndicator indicator;

    private FullRecordStatsAdapter fullRecordStatsAdapter;
    private CompactRecordStatsView bottomPagerRow;

    private View compactRow;
    private View expandButton;

    /**
     * Items held by this view; each one has stop called on it when it is replaced or when clear
     * runs.
     */
    private List<RecordStatItem> items;
    private boolean expanded;
    /**
     * Only lockExpanded reads or writes this, and setExpanded does not consult it, so a lock does
     * not block a later setExpanded(false).
     */
    private boolean locked;

    private StatsActionCallback statsActionCallback;

    public RecordStatsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public RecordStatsView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        // Inflation must come first, because every findViewById below looks inside the inflated
        // layout.
        inflate(context, R.layout.full_record_stats, this);

        fullStatsPager = (ViewPager) findViewById(R.id.full_stats_pager);
        fullRecordStatsAdapter = new FullRecordStatsAdapter(context);
        fullStatsPager.setAdapter(fullRecordStatsAdapter);

        compactRow = findViewById(R.id.compact_row);
        bottomPagerRow = (CompactRecordStatsView) findViewById(R.id.bottom_pager_row);

        expandButton = findViewById(R.id.expand_button);

        expandButton.setOnClickListener(new MyExpandClickListener());
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The pager already has its adapter here, so the indicator is bound to a pager whose page
        // count it can read.
        indicator.setViewPager(fullStatsPager);

        items = new ArrayList<>();
    }

    public CompactRecordStatsView getCompactRecordStatsView() {
        return bottomPagerRow;
    }

    /**
     * Stops every held item before emptying the list, so items that are removed are not left
     * running.
     */
    public void clear() {
        for (RecordStatItem item : items) {
            item.stop();
        }
        items.clear();
    }

    /**
     * Only the previous items are stopped; the new list's items are added as they are and then
     * pushed to the active display.
     */
    public void setStatItems(List<RecordStatItem> items) {
        clear();
        this.items.addAll(items);
        updateView();
    }

    /**
     * Each call reapplies visibility and pushes the items to the display for the new mode only;
     * the hidden display keeps whatever items it last received.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        updateView();
    }

    public View getExpandButton() {
        return expandButton;
    }

    private void updateView() {
        setUpExpandedView();
        addItemsToView();
    }

    /**
     * Collapsed shows the compact row and the expand button; expanded shows the pager and the
     * indicator instead.
     */
    private void setUpExpandedView() {
        fullStatsPager.setVisibility(expanded ? VISIBLE : GONE);
        indicator.setVisibility(expanded ? VISIBLE : GONE);
        expandButton.setVisibility(expanded ? GONE : VISIBLE);
        compactRow.setVisibility(expanded ? GONE : VISIBLE);

        if (expanded) {
            compactRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            compactRow.setBackground(ContextCompat.getDrawable(getContext(),
                    R.drawable.compact_stats_background));
        }
    }

    /**
     * For example, with expanded false the compact row gets the items and the pager adapter is
     * left untouched until the view is expanded.
     */
    private void addItemsToView() {
        if (!expanded) {
            bottomPagerRow.setStatItems(items);
        } else {
            fullRecordStatsAdapter.setStatItems(items);
        }
    }

    /**
     * Stored for the expand click and also passed on to the compact row, which reports through the
     * same callback.
     */
    public void setStatsActionCallback(StatsActionCallback statsActionCallback) {
        this.statsActionCallback = statsActionCallback;
        bottomPagerRow.setStatsActionCallback(statsActionCallback);
    }

    public void setStatListener(RecordStatView.RecordStatListener statListener) {
        fullRecordStatsAdapter.setStatListener(statListener);
        bottomPagerRow.setStatListener(statListener);
    }

    /**
     * Locking forces the expanded layout; unlocking only clears the flag and leaves the current
     * layout as it is.
     */
    public void lockExpanded(boolean locked) {
        this.locked = locked;
        if (locked) {
            setExpanded(true);
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setOnPagerTouchListener(OnTouchListener pagerTouchListener) {
        bottomPagerRow.setOnPagerTouchListener(pagerTouchListener);
    }


    /**
     * Reports the switch to the callback with true before expanding, so the callback runs while
     * the collapsed layout is still showing.
     */
    private class MyExpandClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (statsActionCallback != null) {
                statsActionCallback.onSwitchViewClicked(true);
            }
            setExpanded(true);
        }
    }
}
