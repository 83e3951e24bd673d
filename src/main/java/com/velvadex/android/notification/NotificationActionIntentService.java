package com.velvadex.android.notification;

import android.content.Intent;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.remote.RemoteManager;

import javax.inject.Inject;

/**
 * Carries out the workout notification's actions: "pause_resume_workout" pauses a running
 * workout or resumes a paused one, as a remote control's single button does.
 */
public class NotificationActionIntentService extends BaseIntentService {

    public static final String ACTION_PAUSE_RESUME_WORKOUT = "pause_resume_workout";

    @Inject
    RemoteManager remoteManager;

    public NotificationActionIntentService() {
        super("NotificationActionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && ACTION_PAUSE_RESUME_WORKOUT.equals(intent.getAction())) {
            remoteManager.pauseOrResumeSwitch();
        } else {
            MmfLogger.warn("NotificationActionIntentService ignored action " + (intent == null ? null : intent.getAction()));
        }
    }
}
