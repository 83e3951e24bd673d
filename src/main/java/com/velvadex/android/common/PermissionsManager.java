package com.velvadex.android.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velvadex.android.config.qualifier.ForApplication;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runtime permission checks and requests. A request's answer comes back to HostActivity, which
 * posts it as a RequestPermissionsEvent with the request code.
 */
@Singleton
public class PermissionsManager {

    /** Request code of the storage permission (ZendeskCreateTicketFragment sends on it). */
    private static final int REQUEST_CODE_STORAGE = 2;

    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Context context;

    @Inject
    public PermissionsManager(@ForApplication Context context) {
        this.context = context;
    }

    /**
     * True if fine or coarse location may be read.
     */
    public boolean areLocationPermissionsGranted() {
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean areStoragePermissionsGranted() {
        return isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Asks the user for storage access with request code {@link #REQUEST_CODE_STORAGE}.
     */
    public void requestStoragePermissions(Activity activity) {
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_CODE_STORAGE);
    }

    /**
     * True only if there is at least one result and every result is granted. An empty list means
     * the request was cancelled.
     */
    public boolean areResultsGranted(List<Integer> grantResults) {
        if (grantResults == null || grantResults.isEmpty()) {
            return false;
        }
        for (Integer result : grantResults) {
            if (result == null || result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
