/*
 * Registers the active user for push notifications through GcmManager, using the app's consumer
 * name and API project id from string resources. Nothing is registered when the user is null. Any
 * failure is logged, and when the caller gives a location label, a failure event tagged with that
 * label is also sent to Answers.
 */
package com.velvadex.android.auth.login;

import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

public class RegisterNotificationsProcess
{
    @ForApplication
    @Inject
    Context context;

    @Inject
    NotificationRegistrationManager notificationRegistrationManager;

    @Inject
    GcmManager gcmManager;

    private static final String NOTIFICATION_REGISTRATION_EVENT = "Notification Registration";
    private static final String LOCATION_KEY = "During";
    private static final String GCM_REGISTRATION_RESULT = "GCM Registration Result";

    public void process(User activeUser, String gcmRegistrationLocation) {
        try {
            // A null user skips registration silently and sends no failure event.
            if (activeUser != null) {
                gcmManager.initGcmNotifications(
                        NotificationApp.parse(context.getString(R.string.gcm_consumer)),
                        activeUser.getId(),
                        context.getString(R.string.googleApiProjectId),
                        notificationRegistrationManager);
            }
        } catch (Exception e) {
            MmfLogger.reportError("unable to register for notifications!", e);

            // Log that notification registration failed
            if (gcmRegistrationLocation != null) {
                CustomEvent customEvent = new CustomEvent(NOTIFICATION_REGISTRATION_EVENT)
                        .putCustomAttribute(LOCATION_KEY, gcmRegistrationLocation)
                        .putCustomAttribute(GCM_REGISTRATION_RESULT, "FAILED");
                Answers.getInstance().logCustom(customEvent);
            }
        }

    }

}
