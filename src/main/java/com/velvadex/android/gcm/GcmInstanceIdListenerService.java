package com.velvadex.android.gcm;

import android.content.Intent;

import com.velvadex.android.config.BaseIntentService;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Started when the device's push token is refreshed: registers the signed-in user's device again
 * with the new token.
 */
public class GcmInstanceIdListenerService extends BaseIntentService {

    static final String LOCATION = "TOKEN REFRESH";

    @Inject
    Provider<GcmRegisterTask> gcmRegisterTaskProvider;

    public GcmInstanceIdListenerService() {
        super("GcmInstanceIdListenerService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        GcmRegisterTask task = gcmRegisterTaskProvider.get();
        task.setLocation(LOCATION);
        task.execute();
    }
}
