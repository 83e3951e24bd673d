package com.velvadex.android.auth.login;

import android.content.Context;

import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.user.User;

/**
 * Runs the login's push registration step with the given context and managers, as its injector
 * would set them.
 */
public final class RegisterNotificationsProcessAccess {

    private RegisterNotificationsProcessAccess() {
    }

    /** Registers the user's device through RegisterNotificationsProcess. */
    public static void process(Context context, GcmManager gcmManager,
                               NotificationRegistrationManager notificationRegistrationManager, User user, String location) {
        RegisterNotificationsProcess process = new RegisterNotificationsProcess();
        process.context = context;
        process.gcmManager = gcmManager;
        process.notificationRegistrationManager = notificationRegistrationManager;
        process.process(user, location);
    }
}
