package com.velvadex.android.device.atlas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Imports the workouts of the signed-in user's remembered shoes in the background. Started under
 * a wake lock by AtlasWorkoutImportBroadcastReceiver, and releases it when done.
 */
public class AtlasWorkoutImportIntentService extends BaseIntentService {
    /** Preference: when the last import succeeded, in ms. */
    public static final String PREF_LAST_IMPORT_SUCCESS = "lastImportSuccess";
    /** Preference: the address of the shoe last imported from. */
    public static final String PREF_LAST_SYNCED_DEVICE_ADDRESS = "lastSyncedDeviceAddress";
    private static final String PREF_NAME = "AtlasWorkoutImport";

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    @Inject
    UserManager userManager;

    public AtlasWorkoutImportIntentService() {
        super(AtlasWorkoutImportIntentService.class.getSimpleName());
    }

    /**
     * The import preferences of one user.
     */
    public static SharedPreferences getPreferences(EntityRef<User> userRef, Context context) {
        return context.getSharedPreferences(PREF_NAME + "_" + userRef.getId(), Context.MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // Nothing is imported without a user or without a remembered shoe.
            if (userManager.isAuthenticated() && deviceManagerWrapper.hasRememberedAtlasDevices()) {
                long lastImportSuccess = getPreferences(userManager.getCurrentUserRef(), this)
                        .getLong(PREF_LAST_IMPORT_SUCCESS, 0);
                deviceManagerWrapper.importWorkoutFile(lastImportSuccess);
            } else {
                MmfLogger.debug("AtlasWorkoutImportIntentService nothing to import");
            }
        } finally {
            AtlasWorkoutImportBroadcastReceiver.completeWakefulIntent(intent);
        }
    }
}
