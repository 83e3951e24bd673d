/*
 * Builds each goal row in code: a title, a progress line, a horizontal bar out of 100 and a
 * favourite button are stacked in the item view. init records the row's position and item, hooks
 * the item's change callback, then binds at once. The callback rebinds only while this holder
 * still shows that same item. Both tap handlers report the position saved by the latest init to
 * the Listener.
 */
package com.velvadex.android.activity.goals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * A goal row: the goal, this week's progress as text and bar, and the favourite star. Taps go to
 * the listener with the row's position.
 */
public class GoalViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told which row was tapped or starred.
     */
    public interface Listener {
        void onGoalSelected(int position);

        void onFavourite(int position);
    }

    private final Listener listener;
    private final TextView titleText;
    private final TextView progressText;
    private final ProgressBar progressBar;
    private final Button favoriteButton;
    private int position;
    private GoalItem currentItem;

    public GoalViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        // The item view handed in must be a LinearLayout, or this cast throws.
        LinearLayout layout = (LinearLayout) itemView;
        layout.setOrientation(LinearLayout.VERTICAL);
        titleText = new TextView(itemView.getContext());
        progressText = new TextView(itemView.getContext());
        progressBar = new ProgressBar(itemView.getContext(), null, android.R.attr.progressBarStyleHorizontal);
        // A max of 100 lets the item's percent go in as it is; for example 40 fills two fifths of
        // the bar.
        progressBar.setMax(100);
        favoriteButton = new Button(itemView.getContext());
        layout.addView(titleText);
        layout.addView(progressText);
        layout.addView(progressBar);
        layout.addView(favoriteButton);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so after a rebind the tap reports the new row
                // and not the one the holder was built for.
                GoalViewHolder.this.listener.onGoalSelected(position);
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoalViewHolder.this.listener.onFavourite(position);
            }
        });
    }

    /** Shows the item; redraws itself once the item's progress has loaded. */
    public void init(final GoalItem item, int position) {
        this.position = position;
        currentItem = item;
        item.setOnChanged(new Runnable() {
            @Override
            public void run() {
                // A recycled holder may now show another item while the old item still holds this
                // runnable; without the identity check, that item's late progress would draw over
                // the wrong row.
                if (currentItem == item) {
                    bind(item);
                }
            }
        });
        bind(item);
    }

    private void bind(GoalItem item) {
        titleText.setText(item.getTitle());
        // While loading, the progress is still null, so the row shows an empty line and an empty
        // bar instead of the percent and text of a missing week.
        if (item.isProcessing()) {
            progressText.setText("");
            progressBar.setProgress(0);
        } else {
            progressText.setText(item.getProgressText(itemView.getContext()));
            progressBar.setProgress(item.getPercentComplete());
        }
        favoriteButton.setText(item.isFavorite() ? R.string.goal_favorite : R.string.goal_make_favorite);
        // A favourite's button is disabled, so onFavourite fires only for rows that are not yet
        // favourites.
        favoriteButton.setEnabled(!item.isFavorite());
    }
}
