package com.velvadex.android.stats.workout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.stats.StatItem;

import java.util.List;

/**
 * The stats of a saved workout, one row each: icon, value and label.
 */
public class WorkoutDetailStatsView extends LinearLayout {

    public WorkoutDetailStatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the given stats in place of those shown before. Items that are not workout stats show
     * no icon.
     */
    public void setStatItems(List<StatItem> statItems) {
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (StatItem item : statItems) {
            View row = inflater.inflate(R.layout.workout_stat_item, this, false);
            ImageView icon = (ImageView) row.findViewById(R.id.workout_stat_icon);
            if (item instanceof WorkoutStatItem) {
                icon.setImageResource(((WorkoutStatItem) item).getIconId());
            } else {
                icon.setVisibility(GONE);
            }
            ((TextView) row.findViewById(R.id.workout_stat_value)).setText(item.getValue());
            ((TextView) row.findViewById(R.id.workout_stat_label)).setText(item.getLabel());
            addView(row);
        }
    }
}
