/*
 * Builds and shows a new alert each time show is called, using the activity context it was given.
 * The edit-settings button opens the system's location source settings, and cancel just closes the
 * alert.
 */
package com.velvadex.android.activity.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForActivity;

import javax.inject.Inject;

/**
 * Tells the user location services are off (devices cannot be scanned for without them) and
 * offers the system's location settings.
 */
public class LocationPermissionsDialogWrapper {

    private final Context context;

    @Inject
    public LocationPermissionsDialogWrapper(@ForActivity Context context) {
        this.context = context;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_location_off_title)
                .setMessage(R.string.dialog_location_off_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.editSettings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
    }
}
