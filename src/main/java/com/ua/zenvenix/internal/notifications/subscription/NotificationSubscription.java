package com.ua.zenvenix.internal.notifications.subscription;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * Whether a user receives one kind of push notification of an app.
 */
public class NotificationSubscription extends ParcelableTransferObject implements Entity<NotificationSubscriptionRef> {

    public static final Creator<NotificationSubscription> CREATOR = creator(NotificationSubscription.class);

    @SerializedName("application")
    String application;

    @SerializedName("type")
    String type;

    @SerializedName("enabled")
    Boolean enabled;

    @SerializedName("user_id")
    String userId;

    public NotificationSubscription() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public NotificationSubscriptionRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new NotificationSubscriptionRef(self.getId(), self.getHref());
    }

    /**
     * The consumer key of the app.
     */
    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    /**
     * The kind of notification, e.g. "friend_request".
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Whether the user receives this kind.
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The user the subscription belongs to.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
