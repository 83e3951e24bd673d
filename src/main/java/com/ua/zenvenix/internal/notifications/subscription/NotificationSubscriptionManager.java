package com.ua.zenvenix.internal.notifications.subscription;

import com.ua.zenvenix.CreateCallback;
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

import java.util.concurrent.ExecutorService;

/**
 * Reads and changes notification subscriptions through the subscription service.
 */
public class NotificationSubscriptionManager extends AbstractManager<NotificationSubscription> {

    public NotificationSubscriptionManager(CacheSettings cacheSettings, MemCache memCache, DiskCache<NotificationSubscription> diskCache,
            AbstractResourceService<NotificationSubscription> service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    /**
     * Fetches a page of subscriptions.
     */
    public EntityList<NotificationSubscription> fetchNotificationSubscriptions(EntityListRef<NotificationSubscription> ref) throws UaException {
        return fetchPage(ref);
    }

    /**
     * Fetches a page of subscriptions. Asynchronous.
     */
    public Request fetchNotificationSubscriptions(EntityListRef<NotificationSubscription> ref, FetchCallback<EntityList<NotificationSubscription>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    /**
     * Subscribes the user to a kind of notification.
     */
    public NotificationSubscription createNotificationSubscription(NotificationSubscription entity) throws UaException {
        return create(entity);
    }

    /**
     * Subscribes the user to a kind of notification. Asynchronous.
     */
    public Request createNotificationSubscription(NotificationSubscription entity, CreateCallback<NotificationSubscription> callback) {
        return create(entity, callback);
    }

    /**
     * Changes a subscription, e.g. turns it off.
     */
    public NotificationSubscription patchNotificationSubscription(NotificationSubscription entity, Reference ref) throws UaException {
        return patch(entity, ref);
    }

    /**
     * Changes a subscription, e.g. turns it off. Asynchronous; the callback gets the patched entity.
     */
    public Request patchNotificationSubscription(NotificationSubscription entity, Reference ref, CreateCallback<NotificationSubscription> callback) {
        return patch(entity, ref, callback);
    }

    /**
     * Deletes a subscription.
     */
    public Reference deleteNotificationSubscription(Reference ref) throws UaException {
        return delete(ref);
    }

    /**
     * Deletes a subscription. Asynchronous.
     */
    public Request deleteNotificationSubscription(Reference ref, DeleteCallback<Reference> callback) {
        return delete(ref, callback);
    }
}
