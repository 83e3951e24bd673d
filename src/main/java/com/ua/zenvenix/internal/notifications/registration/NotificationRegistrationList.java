/*
 * A parcelable page of NotificationRegistration entries. AbstractEntityList does the list work and
 * the parceling, and this class adds the creator and the key "registration".
 */
package com.ua.zenvenix.internal.notifications.registration;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of notification registrations.
 */
public class NotificationRegistrationList extends AbstractEntityList<NotificationRegistration> {

    public static final Creator<NotificationRegistrationList> CREATOR = new Creator<NotificationRegistrationList>() {
        @Override
        public NotificationRegistrationList createFromParcel(Parcel source) {
            // Rebuilds the list through the protected Parcel constructor, which delegates reading
            // to the base class.
            return new NotificationRegistrationList(source);
        }

        @Override
        public NotificationRegistrationList[] newArray(int size) {
            // Allocates an array of the given size with every slot null.
            return new NotificationRegistrationList[size];
        }
    };

    public NotificationRegistrationList() {
    }

    protected NotificationRegistrationList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "registration";
    }
}
