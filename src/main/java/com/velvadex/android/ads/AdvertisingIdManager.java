/*
 * Looks up the device advertising id once, in an ExecutorTask, and caches it for later reads. init
 * starts a task only when no id is cached and no task is in flight. The getter returns null until
 * a lookup succeeds, and it stays null if tracking is limited, the id is empty or the lookup
 * throws. The task writes the shared advertisingId and clears initAdvertisingIdTask when it
 * finishes, which is what lets a later init try again.
 */
package com.velvadex.android.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.ExecutorTask;

import java.io.InterruptedIOException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Fetches the advertising id.
 */
@Singleton
public class AdvertisingIdManager {

    private String advertisingId;
    /**
     * Non-null while a lookup is running. It guards init against starting a second task.
     */
    private MyInitAdvertisingIdTask initAdvertisingIdTask;

    @ForApplication
    @Inject
    Context appContext;

    public void init() {
        // After a failed lookup the id is still null and the task has been cleared, so calling
        // init again retries.
        if (advertisingId == null && initAdvertisingIdTask == null) {
            initAdvertisingIdTask = new MyInitAdvertisingIdTask();
            initAdvertisingIdTask.execute();
        }
    }

    /**
     * Returns null until the background lookup has stored an id.
     */
    public String geAdvertisingId() {
        return this.advertisingId;
    }

    protected class MyInitAdvertisingIdTask extends ExecutorTask<Void, Void, Void> {

        @Override
        protected Void onExecute(Void... params) {
            try {
                // best not to run on the UI thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);

                // check if user has opted out of tracking
                if (adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                    String advertisingId = adInfo.getId();

                    // if empty, no advertising id is used
                    if (!TextUtils.isEmpty(advertisingId)) {
                        AdvertisingIdManager.this.advertisingId = advertisingId;
                    } else {
                        MmfLogger.warn("AdvertisingIdManager advertising id is empty. no advertising id will be used.");
                    }
                } else {
                    MmfLogger.warn("AdvertisingIdManager advertising id is null or limited. no advertising id will be used.");
                }
            } catch(InterruptedIOException iex) {
                MmfLogger.debug("AdvertisingIdManager addAdvertisingId InterruptedIOException.");
            } catch (Exception ex) {
                MmfLogger.warn("AdvertisingIdManager failed to add advertising ID to AdRequest.", ex);
            }

            return null;
        }

        @Override
        protected void onFinally() {
            // Runs whether or not an id was found, so a later init sees that no task is running.
            initAdvertisingIdTask = null;
        }
    }
}
