/*
 * Pairs a list of graph type codes with a premium flag and a list of LineGraphData that callers
 * fill in later. The data list stays null until setLineGraphDataList is called, so readers must
 * allow for null. requiresPremium and isRequiresPremium return the same flag.
 */
package com.velvadex.android.graphs.line;

import java.util.List;

public class LineGraphDisplay {

    /**
     * Stored as given; the constructors do not copy it.
     */
    private List<Integer> types;
    private List<LineGraphData> lineGraphDataList;
    private boolean requiresPremium;


    /**
     * The premium flag defaults to false here.
     */
    public LineGraphDisplay(List<Integer> types) {
        this.types = types;
        this.lineGraphDataList = null;
        this.requiresPremium = false;
    }

    public LineGraphDisplay(List<Integer> types, boolean isPremiumRequired) {
        this.types = types;
        this.lineGraphDataList = null;
        this.requiresPremium = isPremiumRequired;
    }

    public boolean requiresPremium() {
        return requiresPremium;
    }

    public boolean isRequiresPremium() {
        return requiresPremium;
    }

    public List<Integer> getTypes() {
        return types;
    }

    public List<LineGraphData> getLineGraphDataList() {
        return lineGraphDataList;
    }

    public void setLineGraphDataList(List<LineGraphData> lineGraphDataList) {
        this.lineGraphDataList = lineGraphDataList;
    }
}
