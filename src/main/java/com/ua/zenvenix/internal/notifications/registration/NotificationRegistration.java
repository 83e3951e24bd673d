package com.ua.zenvenix.internal.notifications.registration;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.util.ParcelableTransferObject;

/**
 * A device's registration for the push notifications of an app and user.
 */
public class NotificationRegistration extends ParcelableTransferObject implements Entity<NotificationRegistrationRef> {

    public static final Creator<NotificationRegistration> CREATOR = creator(NotificationRegistration.class);

    @SerializedName("application")
    String application;

    @SerializedName("device_token")
    String deviceToken;

    @SerializedName("platform")
    String platform;

    @SerializedName("user_id")
    String userId;

    public NotificationRegistration() {
    }

    /**
     * The reference from the "self" link, or null before the server has given one.
     */
    @Override
    public NotificationRegistrationRef getRef() {
        Link self = getLink("self");
        return self == null ? null : new NotificationRegistrationRef(self.getId(), self.getHref());
    }

    /**
     * The consumer key of the app the device registers for.
     */
    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    /**
     * The push token of the device.
     */
    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * The device platform, "android".
     */
    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * The user the device receives notifications for.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
