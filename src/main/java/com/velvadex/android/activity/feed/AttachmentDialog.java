package com.velvadex.android.activity.feed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseDialogFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Offers to take a photo or to pick one. The results go to the screen that showed it, through
 * HostActivity's onActivityResult: request code 1 (ACTION_SELECT_PICTURE, the picked image's
 * uri in the result data) or 2 (ACTION_SELECT_CAMERA, the photo written to {@link #getPhotoUri}).
 * Without the camera permission it asks for it first, with request code 1 (camera) or 3 (camera
 * and storage); the screen calls {@link #startCameraCaptureIntentForResult} once it is granted.
 */
public class AttachmentDialog extends BaseDialogFragment {
    private static final int ACTION_SELECT_PICTURE = 1;
    private static final int ACTION_SELECT_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    private static final int REQUEST_CAMERA_AND_STORAGE_PERMISSIONS = 3;

    @Inject
    AppConfig appConfig;

    /** Kept past dismissal: the camera may start after the permission answer closed this dialog. */
    private Activity activity;
    private Uri photoUri;

    @Override
    public String getAnalyticsKey() {
        return "attachment";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(R.array.attachment_options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    takePhoto();
                } else {
                    pickPhoto();
                }
            }
        });
        return builder.create();
    }

    /**
     * The uri the camera writes the photo to, or null if no photo was asked for.
     */
    public Uri getPhotoUri() {
        return photoUri;
    }

    public String getPhotoUriString() {
        return photoUri == null ? null : photoUri.toString();
    }

    /** Restores the uri of getPhotoUriString(), e.g. from a recreated screen's saved state. */
    public void setPhotoUriString(String photoUriString) {
        photoUri = photoUriString == null ? null : Uri.parse(photoUriString);
    }

    /**
     * Starts the camera on a new file of the external cache, shared through the app's
     * FileProvider; the result comes back with request code 2.
     */
    public void startCameraCaptureIntentForResult() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File photoFile = new File(activity.getExternalCacheDir(), "IMG_" + timeStamp + ".jpg");
        photoUri = FileProvider.getUriForFile(activity, appConfig.getFileProviderKey(), photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, ACTION_SELECT_CAMERA);
        } catch (ActivityNotFoundException e) {
            MmfLogger.error("AttachmentDialog - no camera app.", e);
        }
    }

    private void takePhoto() {
        boolean camera = isGranted(Manifest.permission.CAMERA);
        boolean storage = isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (camera && storage) {
            startCameraCaptureIntentForResult();
        } else if (storage) {
            ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            List<String> permissions = new ArrayList<>();
            if (!camera) {
                permissions.add(Manifest.permission.CAMERA);
            }
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), REQUEST_CAMERA_AND_STORAGE_PERMISSIONS);
        }
    }

    private void pickPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, null), ACTION_SELECT_PICTURE);
        } catch (ActivityNotFoundException e) {
            MmfLogger.error("AttachmentDialog - no picture picker.", e);
        }
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
