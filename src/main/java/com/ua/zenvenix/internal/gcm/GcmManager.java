package com.ua.zenvenix.internal.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaLog;
import com.ua.zenvenix.internal.notifications.NotificationApp;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistration;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationRef;

import java.io.IOException;

/**
 * Registers this device for a user's push notifications: takes the device's push token for the
 * sender id from the cloud messaging client and registers it with the API through the
 * notification registration manager. The registration made is kept in the preferences, so the
 * same user and token are not registered twice, and disconnectFromGcm removes it again.
 */
public class GcmManager {

    static final String PREFERENCES = "com.ua.zenvenix.gcm";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_DEVICE_TOKEN = "device_token";
    static final String KEY_REGISTRATION_HREF = "registration_href";

    private static GcmManager instance;

    private final Context context;
    private final SharedPreferences preferences;
    private NotificationRegistrationManager registrationManager;

    private GcmManager(Context context) {
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The process's manager.
     */
    public static synchronized GcmManager getInstance(Context context) {
        if (instance == null) {
            instance = new GcmManager(context);
        }
        return instance;
    }

    /**
     * Registers the device's push token for the sender with the app's notifications to the user,
     * unless this device already registered that token for that user.
     *
     * @param app      the app the notifications are for (its consumer key)
     * @param userId   the signed-in user
     * @param senderId the project id the push messages are sent from
     * @param notificationRegistrationManager where the registration is made and later removed
     */
    public void initGcmNotifications(NotificationApp app, String userId, String senderId,
                                     NotificationRegistrationManager notificationRegistrationManager) throws UaException {
        registrationManager = notificationRegistrationManager;
        String deviceToken;
        try {
            deviceToken = GoogleCloudMessaging.getInstance(context).register(senderId);
        } catch (IOException e) {
            throw new UaException(UaException.Code.NOT_CONNECTED, "no push token", e);
        }
        if (deviceToken.equals(preferences.getString(KEY_DEVICE_TOKEN, null))
                && userId.equals(preferences.getString(KEY_USER_ID, null))
                && preferences.getString(KEY_REGISTRATION_HREF, null) != null) {
            return;
        }
        String staleHref = preferences.getString(KEY_REGISTRATION_HREF, null);
        if (staleHref != null && preferences.getString(KEY_USER_ID, null) == null) {
            try {
                notificationRegistrationManager.deleteNotificationRegistration(new NotificationRegistrationRef(staleHref));
            } catch (UaException e) {
                UaLog.error("GcmManager: stale registration not deleted", e);
            }
        }
        NotificationRegistration registration = notificationRegistrationManager.registerDevice(app, userId, deviceToken);
        NotificationRegistrationRef ref = registration.getRef();
        preferences.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_DEVICE_TOKEN, deviceToken)
                .putString(KEY_REGISTRATION_HREF, ref == null ? null : ref.getHref())
                .commit();
    }

    /**
     * Removes the device's registration (on logout), so it receives no more notifications, and
     * drops its push token.
     */
    public void disconnectFromGcm() throws UaException {
        String href = preferences.getString(KEY_REGISTRATION_HREF, null);
        if (href != null && registrationManager != null) {
            registrationManager.deleteNotificationRegistration(new NotificationRegistrationRef(href));
        }
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (href != null && registrationManager == null) {
            editor.putString(KEY_REGISTRATION_HREF, href);
        }
        editor.commit();
        try {
            GoogleCloudMessaging.getInstance(context).unregister();
        } catch (IOException e) {
            throw new UaException(UaException.Code.NOT_CONNECTED, "push token not dropped", e);
        }
    }
}
