package com.velvadex.android.activity.feed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.view.BaseViewHolder;

/**
 * One cell of a workout's highlights in the feed: its icon, label, value with unit and, when the
 * story gives one, how the value ranks ("Top 10%"). A route highlight shows the route's image in
 * place of the icon.
 */
public class WorkoutHighlightView extends LinearLayout {

    private ImageView icon;
    private TextView label;
    private TextView value;
    private TextView unit;
    private TextView percentile;

    public WorkoutHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.workout_highlight_view, this, true);
        icon = (ImageView) findViewById(R.id.highlightIcon);
        label = (TextView) findViewById(R.id.highlightLabel);
        value = (TextView) findViewById(R.id.highlightValue);
        unit = (TextView) findViewById(R.id.highlightUnit);
        percentile = (TextView) findViewById(R.id.highlightPercentile);
    }

    /**
     * Shows item. The route image loads through imageLoader, with the icon as placeholder; a
     * missing text or percentile hides its view.
     */
    public void populate(BaseViewHolder.ImageLoader imageLoader, WorkoutFeedItem.HighlightViewItem item) {
        if (item.imageURL != null && imageLoader != null) {
            imageLoader.loadImage(icon, item.imageURL, item.iconResId);
        } else if (item.iconResId != 0) {
            icon.setImageResource(item.iconResId);
        } else {
            icon.setImageDrawable(null);
        }
        setText(label, item.label);
        setText(value, item.value);
        setText(unit, item.unit);
        if (item.percentile != null) {
            // The percentile is the share of workouts this one beats, so 90 ranks in the top 10%.
            long top = Math.max(1, Math.round(100 - item.percentile));
            setText(percentile, getContext().getString(R.string.feed_highlight_top_percent, top));
        } else {
            setText(percentile, null);
        }
    }

    private static void setText(TextView view, String text) {
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        view.setText(text);
    }
}
