/*
 * Base for IntentServices that upload a photo and show the upload progress in a notification.
 * Fields are injected by the Dagger adapter. setupNotificationBuilder must run before
 * getNotification, or the builder is null. getTotalBytes supplies the total used for progress. The
 * two abstract hooks leave failure reporting and image attachment to subclasses. URI is the name
 * "uri".
 */
package com.velvadex.android.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.media.MediaUploadManager;
import com.ua.zenvenix.Entity;

import java.io.File;

import javax.inject.Inject;

/**
 * Base class for services that upload photos and report progress through a notification.
 */
public abstract class PhotoUploadIntentService extends BaseIntentService {

	public static final String URI = "uri";

	@Inject protected MediaUploadManager mediaUploadManager;
	@Inject protected NotificationManager notificationManager;
	protected NotificationCompat.Builder notificationBuilder;

	public PhotoUploadIntentService(String name) {
		super(name);
	}

	/**
	 * This does nothing here, so each subclass supplies the actual upload work.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
	}

	protected Notification getNotification(long bytesTransferred, long totalBytes) {
		// Both values are cast to int, so byte counts above Integer.MAX_VALUE wrap around; for 500
		// of 2000 bytes the bar shows a quarter full, and false keeps the bar determinate.
		return notificationBuilder.setProgress((int)totalBytes, (int)bytesTransferred, false).build();
	}

	protected long getTotalBytes(File file) {
		long totalBytes = 0l;
		// A null file gives 0, and File.length also returns 0 for a file that does not exist.
		if (file!=null) {
			totalBytes = file.length();
		}
		return totalBytes;
	}

	protected void setupNotificationBuilder() {
		int smallIcon = R.drawable.common_ic_notification;
		notificationBuilder = new NotificationCompat.Builder(getApplicationContext())
										   .setSmallIcon(smallIcon)
										   .setContentTitle(getString(R.string.upload_image));
	}

	protected abstract void createFailedNotification(Entity<?> entity, Uri uri);

	protected abstract void attachImage(Entity<?> entity, Uri uri);


}
