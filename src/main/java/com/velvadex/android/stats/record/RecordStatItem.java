package com.velvadex.android.stats.record;

import android.content.Context;
import android.content.res.Resources;

import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.stats.StatItem;
import com.velvadex.android.stats.StatType;

import javax.inject.Inject;

/**
 * One stat of the record screen's live stats panel. While started it listens on the event bus
 * and, on each event its subclass subscribes to, reads the current figure into value and pushes
 * it to the attached stat view.
 */
public abstract class RecordStatItem implements StatItem {

    @Inject
    @ForApplication
    Context context;

    @Inject
    Resources res;

    @Inject
    EventBus eventBus;

    protected StatType statType;
    protected String value;
    protected int iconResId;

    private boolean recordEquipped;
    private boolean showIcon = true;
    private boolean expanded;
    private boolean started;
    private RecordStatView statView;

    /**
     * Sets the stat type shown and whether its figure comes from a connected record-equipped
     * device.
     */
    public void init(StatType statType, boolean isRecordEquipped) {
        this.statType = statType;
        this.recordEquipped = isRecordEquipped;
    }

    /**
     * Reads the current figure and shows it on the stat view, if one is attached.
     */
    protected abstract void handleEvent();

    /**
     * Starts listening for updates and shows the current figure. Starting twice listens once.
     */
    public void start() {
        if (!started) {
            eventBus.register(this);
            started = true;
        }
        handleEvent();
    }

    /**
     * Stops listening for updates.
     */
    public void stop() {
        if (started) {
            eventBus.unregister(this);
            started = false;
        }
    }

    @Override
    public String getValue() {
        return value;
    }

    public StatType getStatType() {
        return statType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public boolean isShowIcon() {
        return showIcon;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public boolean isRecordEquipped() {
        return recordEquipped;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Whether the panel shows the full stats; the stat view is refreshed for the new layout.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        if (statView != null) {
            statView.updateView(this);
        }
    }

    /**
     * Attaches the view that shows this stat, detaching it from the stat it showed before.
     */
    public void setStatView(RecordStatView statView) {
        if (this.statView != null && this.statView != statView && this.statView.getItem() == this) {
            this.statView.setItem(null);
        }
        this.statView = statView;
        if (statView != null) {
            RecordStatItem old = statView.getItem();
            if (old != null && old != this && old.statView == statView) {
                old.statView = null;
            }
            statView.setItem(this);
        }
    }

    public RecordStatView getStatView() {
        return statView;
    }
}
