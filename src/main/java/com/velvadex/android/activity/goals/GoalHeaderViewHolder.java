/*
 * Header row of the goals list; it adds a text view to its layout and shows the days left in the
 * week passed to init.
 */
package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * The goals list's header: the days left in the week.
 */
public class GoalHeaderViewHolder extends RecyclerView.ViewHolder {
    private final TextView daysLeftText;

    public GoalHeaderViewHolder(View itemView) {
        super(itemView);
        daysLeftText = new TextView(itemView.getContext());
        ((LinearLayout) itemView).addView(daysLeftText);
    }

    /**
     * Call on each bind; the text is built from the given number, e.g. 7 on the week's first day.
     */
    public void init(int daysLeft) {
        daysLeftText.setText(itemView.getContext().getString(R.string.goal_days_left, daysLeft));
    }
}
