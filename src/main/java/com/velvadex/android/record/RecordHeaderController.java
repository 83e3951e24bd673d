/*
 * Drives the record screen header that names the current activity type. The header view is hidden
 * while a workout is recording and not paused, and shown otherwise. setActivityType applies this
 * from RecordTimer's state, and after register the record started, paused and resumed events keep
 * it current. setView must come before setHeaderClickListener, setActivityType or any event, since
 * each of them uses the view.
 */
package com.velvadex.android.record;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForActivity;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.RecordPausedEvent;
import com.velvadex.android.event.type.RecordResumedEvent;
import com.velvadex.android.event.type.RecordStartedEvent;
import com.velvadex.android.stats.record.RecordStatsController;
import com.velvadex.android.ui.widget.TextView;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.activitytype.ActivityType;

import javax.inject.Inject;

public class RecordHeaderController extends BaseController
{
    private View view;
    private TextView headerTitle;
    private ImageView settingIcon;

    @ForActivity
    @Inject
    Context context;
    @Inject
    ActivityTypeManagerHelper activityTypeManagerHelper;
    @Inject
    RecordStatsController recordStatsController;
    @Inject
    RecordTimer recordTimer;
    @Inject
    EventBus eventBus;

    public RecordHeaderController()
    {
    }

    public RecordHeaderController register()
    {
        eventBus.register(this);
        return this;
    }

    public RecordHeaderController unregister()
    {
        eventBus.unregister(this);
        return this;
    }

    public RecordHeaderController setView(View view)
    {
        this.view = view;
        return this;
    }

    public RecordHeaderController setHeaderTitle(TextView headerTitle)
    {
        this.headerTitle = headerTitle;
        return this;
    }

    public RecordHeaderController setSettingIcon(ImageView settingIcon)
    {
        this.settingIcon = settingIcon;
        return this;
    }

    public RecordHeaderController setHeaderClickListener(View.OnClickListener headerClickListener)
    {
        view.setOnClickListener(headerClickListener);
        return this;
    }

    /**
     * For example, recording and not paused hides the header, recording and paused shows it, and
     * not recording shows it.
     */
    public RecordHeaderController setActivityType(ActivityType activityType)
    {
        headerTitle.setText(activityTypeManagerHelper.getNameLocale(activityType));

        if (recordTimer.isRecordingWorkout() && !recordTimer.isPaused())
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);
        }

        return this;
    }

    /**
     * Starting or resuming a recording hides the header and pausing shows it again, matching the
     * rule in setActivityType.
     */
    @Subscribe
    public void onRecordStartedEvent(RecordStartedEvent event)
    {
        view.setVisibility(View.GONE);
    }

    @Subscribe
    public void onRecordPausedEvent(RecordPausedEvent event)
    {
        view.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onRecordResumedEvent(RecordResumedEvent event)
    {
        view.setVisibility(View.GONE);
    }
}
