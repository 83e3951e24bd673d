package com.velvadex.android.stats.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvadex.android.R;

/**
 * One slot of the record stats panel. Shows the icon, value and label of the stat item attached
 * to it and reports taps and long presses, with the slot's position in the stat list, to its
 * listener. A slot may be empty (no item), e.g. the free places on the last overflow page.
 */
public class RecordStatView extends LinearLayout {

    /**
     * Hears taps and long presses on a stat slot.
     */
    public interface RecordStatListener {
        void onClick();

        void onLongClick(RecordStatView statView);
    }

    private ImageView icon;
    private TextView value;
    private TextView label;

    private RecordStatItem item;
    private RecordStatListener listener;
    private int position;

    public RecordStatView(Context context) {
        super(context);
        init(context);
    }

    public RecordStatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.record_stat_view, this);
        icon = (ImageView) findViewById(R.id.statIcon);
        value = (TextView) findViewById(R.id.statValue);
        label = (TextView) findViewById(R.id.statLabel);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onLongClick(RecordStatView.this);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows the given item's icon, value and label. The icon shows only when the item wants it
     * and has one.
     */
    public void updateView(RecordStatItem item) {
        if (item.isShowIcon() && item.getIconResId() != 0) {
            icon.setImageResource(item.getIconResId());
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
        value.setText(item.getValue());
        label.setText(item.getLabel());
    }

    /**
     * The item shown here, or null for an empty slot.
     */
    public RecordStatItem getItem() {
        return item;
    }

    /**
     * Links the item shown here; null empties the slot.
     */
    void setItem(RecordStatItem item) {
        this.item = item;
        if (item == null) {
            icon.setVisibility(GONE);
            value.setText(null);
            label.setText(null);
        }
    }

    public void setListener(RecordStatListener listener) {
        this.listener = listener;
    }

    /**
     * The index in the stat list that this slot shows, or would take when a stat is added here.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
