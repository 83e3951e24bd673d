/*
 * Holds one page of notification subscriptions. AbstractEntityList does the storage and parceling,
 * and this class supplies the list key and the Android Parcelable creator.
 */
package com.ua.zenvenix.internal.notifications.subscription;

import android.os.Parcel;

import com.ua.zenvenix.internal.AbstractEntityList;

/**
 * One page of notification subscriptions.
 */
public class NotificationSubscriptionList extends AbstractEntityList<NotificationSubscription> {

    /**
     * Android rebuilds parceled lists through this static CREATOR; createFromParcel hands the
     * parcel to the protected constructor.
     */
    public static final Creator<NotificationSubscriptionList> CREATOR = new Creator<NotificationSubscriptionList>() {
        @Override
        public NotificationSubscriptionList createFromParcel(Parcel source) {
            return new NotificationSubscriptionList(source);
        }

        @Override
        public NotificationSubscriptionList[] newArray(int size) {
            return new NotificationSubscriptionList[size];
        }
    };

    public NotificationSubscriptionList() {
    }

    protected NotificationSubscriptionList(Parcel in) {
        super(in);
    }

    @Override
    protected String getListKey() {
        return "subscription";
    }
}
