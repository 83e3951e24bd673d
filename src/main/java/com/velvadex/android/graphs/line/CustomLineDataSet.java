package com.velvadex.android.graphs.line;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * A line data set that also carries the axis bounds chosen for it, which may be wider than its
 * own values so a flat series still spans a readable range.
 */
public class CustomLineDataSet extends LineDataSet {
    private float customMin;
    private float customMax;

    public CustomLineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /**
     * The lower axis bound chosen for this data set.
     */
    public float getCustomMin() {
        return customMin;
    }

    public void setCustomMin(float customMin) {
        this.customMin = customMin;
    }

    /**
     * The upper axis bound chosen for this data set.
     */
    public float getCustomMax() {
        return customMax;
    }

    public void setCustomMax(float customMax) {
        this.customMax = customMax;
    }
}
