// Stand-in for the maker's notification inbox SDK (io.uacf.inbox.sdk.UacfNotificationSdk), which
// no registry serves. The notifications live in a local store (see NotificationStore) instead of
// the maker's inbox server; the app's inbox manager reads and changes them through these calls.
package io.uacf.inbox.sdk;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

import io.uacf.inbox.sdk.model.UacfNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists, counts, changes the state of and deletes the inbox notifications.
 */
public class UacfNotificationSdk {

    private final NotificationStore store;

    UacfNotificationSdk(NotificationStore store) {
        this.store = store;
    }

    /**
     * All notifications, newest first.
     */
    public List<UacfNotification> getAllNotifications() {
        List<UacfNotification> notifications = new ArrayList<>();
        try (Cursor cursor = store.getReadableDatabase().query(NotificationStore.TABLE,
                new String[] {NotificationStore.ENGAGEMENT_ID, NotificationStore.STATE},
                null, null, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                notifications.add(new UacfNotification(cursor.getString(0), cursor.getString(1)));
            }
        }
        return notifications;
    }

    /**
     * How many notifications are in any of the given states.
     */
    public int getCountForStates(String... states) {
        if (states.length == 0) {
            return 0;
        }
        String placeholders = String.join(",", Collections.nCopies(states.length, "?"));
        return (int) DatabaseUtils.queryNumEntries(store.getReadableDatabase(),
                NotificationStore.TABLE,
                NotificationStore.STATE + " IN (" + placeholders + ")", states);
    }

    /**
     * Moves every notification in one state to another (e.g. PENDING to UNREAD).
     */
    public void updateNotifications(String fromState, String toState) {
        ContentValues values = new ContentValues();
        values.put(NotificationStore.STATE, toState);
        store.getWritableDatabase().update(NotificationStore.TABLE, values,
                NotificationStore.STATE + " = ?", new String[] {fromState});
    }

    /**
     * Sets the state of one notification.
     */
    public void updateNotification(UacfNotification notification, String state) {
        ContentValues values = new ContentValues();
        values.put(NotificationStore.STATE, state);
        store.getWritableDatabase().update(NotificationStore.TABLE, values,
                NotificationStore.ENGAGEMENT_ID + " = ?",
                new String[] {notification.getEngagementId()});
    }

    /**
     * Deletes a notification; false when there was none with that engagement id.
     */
    public boolean deleteNotification(String engagementId) {
        return store.getWritableDatabase().delete(NotificationStore.TABLE,
                NotificationStore.ENGAGEMENT_ID + " = ?", new String[] {engagementId}) > 0;
    }
}
