/*
 * Registers two devices through NotificationRegistrationManager, one each for users 12 and 13,
 * then lists user 12's registrations, deletes the first registration and lists again. Every call
 * is synchronous and uses NETWORK_ONLY, so the counts reflect the server even though a MemCache is
 * present. The second user's registration shows that the listing filters by user, and the empty
 * list after the delete shows that the delete reached the server.
 */
package com.ua.zenvenix.internal.notifications;

import static org.junit.Assert.assertEquals;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistration;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonWriter;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationListRef;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationPageJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push registration as RegisterNotificationsProcess asks for it (the app parsed from its consumer
 * key, the user, the device token): stored for the user, listed for them, and removed.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationRegistrationManagerTest extends InternalApiTestBase {

    @Test
    public void deviceIsRegisteredListedAndUnregistered() throws Exception {
        NotificationRegistrationManager manager = new NotificationRegistrationManager(new CacheSettings(CachePolicy.NETWORK_ONLY, -1),
                new MemCache(10), null, new NotificationRegistrationService(okHttpClient, headers, auth, urlBuilder,
                new NotificationRegistrationJsonParser(), new NotificationRegistrationJsonWriter(),
                new NotificationRegistrationPageJsonParser()), executor);

        // The app name is given with surrounding spaces, and the listing below reports it as
        // fitness-android, so the trimmed form is what gets stored.
        NotificationRegistration registration = manager.registerDevice(NotificationApp.parse(" fitness-android "), "12", "token-1");
        manager.registerDevice(NotificationApp.parse("fitness-android"), "13", "token-2");

        NotificationRegistrationListRef forUser = NotificationRegistrationListRef.getBuilder().setUserId("12").build();
        // Only user 12's entry is listed even though two registrations exist.
        EntityList<NotificationRegistration> registrations = manager.fetchNotificationRegistrations(forUser);
        assertEquals(1, registrations.getSize());
        assertEquals("fitness-android", registrations.get(0).getApplication());
        assertEquals("token-1", registrations.get(0).getDeviceToken());

        // Deletion uses the ref returned by registerDevice, so that ref must carry the stored id.
        manager.deleteNotificationRegistration(registration.getRef());
        assertEquals(0, manager.fetchNotificationRegistrations(forUser).getSize());
    }
}
