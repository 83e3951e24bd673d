package com.ua.zenvenix.internal.notifications.registration;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.notifications.NotificationApp;

import java.util.concurrent.ExecutorService;

/**
 * Registers devices for push notifications through the registration service.
 */
public class NotificationRegistrationManager extends AbstractManager<NotificationRegistration> {

    public NotificationRegistrationManager(CacheSettings cacheSettings, MemCache memCache, DiskCache<NotificationRegistration> diskCache,
            AbstractResourceService<NotificationRegistration> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    /**
     * Fetches a page of registrations.
     */
    public EntityList<NotificationRegistration> fetchNotificationRegistrations(EntityListRef<NotificationRegistration> ref) throws UaException {
        return fetchPage(ref);
    }

    /**
     * Fetches a page of registrations. Asynchronous.
     */
    public Request fetchNotificationRegistrations(EntityListRef<NotificationRegistration> ref, FetchCallback<EntityList<NotificationRegistration>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    /**
     * Deletes a registration, so the device no longer receives the notifications.
     */
    public Reference deleteNotificationRegistration(Reference ref) throws UaException {
        return delete(ref);
    }

    /**
     * Deletes a registration, so the device no longer receives the notifications. Asynchronous.
     */
    public Request deleteNotificationRegistration(Reference ref, DeleteCallback<Reference> callback) {
        return delete(ref, callback);
    }

    /**
     * Registers the device's push token for the app's notifications to the user and returns the
     * stored registration.
     */
    public NotificationRegistration registerDevice(NotificationApp app, String userId, String deviceToken) throws UaException {
        NotificationRegistration registration = new NotificationRegistration();
        registration.setApplication(app == null ? null : app.getConsumer());
        registration.setDeviceToken(deviceToken);
        registration.setPlatform("android");
        registration.setUserId(userId);
        return create(registration);
    }
}
