/*
 * A LinearLayout that inflates either a two-stat or three-stat graph layout, chosen by
 * GraphStatViewType, and fills label and value text views found under a given view.
 */
package com.velvadex.android.workout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.TextView;

public class WorkoutGraphStatView extends LinearLayout {

    /**
     * Each constant maps to the layout resource inflated for that number of stats.
     */
    public enum GraphStatViewType {
        TWO(R.layout.workout_graph_two_stat_view),
        THREE(R.layout.workout_graph_three_stat_view);

        private int layoutId;

        GraphStatViewType(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    private GraphStatViewType graphStatViewType;

    public GraphStatViewType getGraphStatViewType() {
        return graphStatViewType;
    }

    /**
     * Inflates no layout and leaves graphStatViewType null, so this view starts empty.
     */
    public WorkoutGraphStatView(Context context) {
        super(context);
    }

    public WorkoutGraphStatView(Context context, GraphStatViewType type) {
        super(context);
        this.graphStatViewType = type;
        LayoutInflater.from(context).inflate(type.layoutId, this, true);
    }

    /**
     * Finds the label and value views by id inside viewGroup rather than this view. The value is
     * shown with a trailing space appended.
     */
    public void populateStat(View viewGroup, String label, String value) {
        ((TextView)viewGroup.findViewById(R.id.graph_stat_label)).setText(label);
        ((TextView)viewGroup.findViewById(R.id.graph_stat_value)).setText(String.format("%s ", value));
    }
}
