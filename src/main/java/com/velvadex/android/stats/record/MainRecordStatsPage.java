package com.velvadex.android.stats.record;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * First page of the full stats pager: up to five stats, the first one alone and large in the
 * middle row, stats 2 and 3 above it and stats 4 and 5 below it.
 */
public class MainRecordStatsPage extends LinearLayout {

    /** Stats this page holds. */
    private static final int SLOT_COUNT = 5;

    /** Stat index shown by each slot, in layout order: top row, middle row, bottom row. */
    private static final int[] SLOT_ORDER = {1, 2, 0, 3, 4};

    private final RecordStatView[] slots = new RecordStatView[SLOT_COUNT];
    private RecordStatView.RecordStatListener listener;

    public MainRecordStatsPage(Context context) {
        super(context);
        setOrientation(VERTICAL);

        LinearLayout topRow = addRow(context, 2);
        LinearLayout middleRow = addRow(context, 3);
        LinearLayout bottomRow = addRow(context, 2);
        LinearLayout[] rows = {topRow, topRow, middleRow, bottomRow, bottomRow};
        for (int i = 0; i < SLOT_COUNT; i++) {
            RecordStatView slot = new RecordStatView(context);
            rows[i].addView(slot, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            slots[SLOT_ORDER[i]] = slot;
        }
    }

    private LinearLayout addRow(Context context, int weight) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight));
        return row;
    }

    public void setListener(RecordStatView.RecordStatListener listener) {
        this.listener = listener;
        for (RecordStatView slot : slots) {
            slot.setListener(listener);
        }
    }

    /**
     * Links the first five items to the slots and starts them. Slots without a stat stay empty
     * and take the first free index, where a stat added there would go.
     */
    public void setStatItems(List<RecordStatItem> items) {
        for (int i = 0; i < SLOT_COUNT; i++) {
            RecordStatView slot = slots[i];
            slot.setListener(listener);
            if (i < items.size()) {
                RecordStatItem item = items.get(i);
                item.setStatView(slot);
                slot.setPosition(i);
                item.start();
            } else {
                slot.setPosition(items.size());
            }
        }
    }
}
