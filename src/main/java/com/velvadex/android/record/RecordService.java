package com.velvadex.android.record;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.Injector;
import com.velvadex.android.event.EventBus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Keeps the app in the foreground while a workout records. RecordManager starts it once every
 * recording component runs and stops it at the end; it shows the ongoing notification that
 * RecordNotificationManager posts as RequestNotificationUpdateEvent. When Android restarts it
 * after the process died, it asks RecordManager to recover the recording.
 */
public class RecordService extends Service {
    private static final String TAG = RecordService.class.getSimpleName();

    @Inject
    EventBus eventBus;
    @Inject
    RecordManager recordManager;

    private boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplicationContext()).getObjectGraph().inject(this);
        eventBus.register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means Android restarted the service after the process died.
        if (intent == null) {
            MmfLogger.info(TAG + " restarted, checking recovery");
            recordManager.checkRecovery();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        stopForeground(true);
        isForeground = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Shows the posted notification as the foreground notification, or leaves the foreground when
     * it is null.
     */
    @Subscribe
    public void onRequestNotificationUpdateEvent(RequestNotificationUpdateEvent event) {
        if (event.getNotification() != null) {
            startForeground(event.getNotificationId(), event.getNotification());
            isForeground = true;
        } else if (isForeground) {
            stopForeground(true);
            isForeground = false;
        }
    }
}
