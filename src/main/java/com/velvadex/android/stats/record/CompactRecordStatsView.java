package com.velvadex.android.stats.record;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The collapsed stats panel: a pager showing the stats three to a page in one row. The record
 * stats controller flips it on a timer. Tapping a stat asks, through the stats action callback,
 * for the full view.
 */
public class CompactRecordStatsView extends ViewPager {

    /** Stats on one compact page. */
    static final int STATS_PER_PAGE = 3;

    final CompactStatsAdapter adapter = new CompactStatsAdapter();

    private final List<RecordStatItem> items = new ArrayList<>();
    private RecordStatView.RecordStatListener statListener;
    private StatsActionCallback statsActionCallback;

    public CompactRecordStatsView(Context context) {
        super(context);
        setAdapter(adapter);
    }

    public CompactRecordStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(adapter);
    }

    /**
     * Shows the given items in place of the current ones; the list is copied.
     */
    public void setStatItems(List<RecordStatItem> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void setStatsActionCallback(StatsActionCallback statsActionCallback) {
        this.statsActionCallback = statsActionCallback;
    }

    public void setStatListener(RecordStatView.RecordStatListener statListener) {
        this.statListener = statListener;
    }

    /**
     * Hears touches on the pager before it handles them, e.g. to stop the timed flips on a drag.
     */
    public void setOnPagerTouchListener(OnTouchListener pagerTouchListener) {
        setOnTouchListener(pagerTouchListener);
    }

    /**
     * Passes taps and long presses on to the stat listener; a tap also asks for the full view.
     */
    private class CompactStatListener implements RecordStatView.RecordStatListener {
        @Override
        public void onClick() {
            if (statListener != null) {
                statListener.onClick();
            }
            if (statsActionCallback != null) {
                statsActionCallback.onSwitchViewClicked(true);
            }
        }

        @Override
        public void onLongClick(RecordStatView statView) {
            if (statListener != null) {
                statListener.onLongClick(statView);
            }
        }
    }

    /**
     * One page per three stats, the last page holding the rest.
     */
    class CompactStatsAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return (items.size() + STATS_PER_PAGE - 1) / STATS_PER_PAGE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Context context = container.getContext();
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.HORIZONTAL);
            CompactStatListener listener = new CompactStatListener();
            int first = position * STATS_PER_PAGE;
            int end = Math.min(first + STATS_PER_PAGE, items.size());
            for (int i = first; i < end; i++) {
                RecordStatView statView = new RecordStatView(context);
                page.addView(statView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                RecordStatItem item = items.get(i);
                item.setStatView(statView);
                statView.setPosition(i);
                statView.setListener(listener);
                item.start();
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Every page is rebuilt when the stats change.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
