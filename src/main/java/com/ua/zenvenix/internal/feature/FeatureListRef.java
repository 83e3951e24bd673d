/*
 * Identifies a user's feature list by the user's id and href, both copied from a user reference.
 * Value equality on the two strings lets equal references compare and hash alike, and the pair is
 * written to and read from a Parcel in the same order.
 */
package com.ua.zenvenix.internal.feature;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.User;

/**
 * The features of one user: carries the user's id and href, from which the URL builder makes the
 * feature list filtered by that user.
 */
public class FeatureListRef implements EntityListRef<Feature> {

    private final String userId;
    private final String userHref;

    public FeatureListRef(EntityRef<User> userRef) {
        // A null userRef throws NullPointerException here.
        this(userRef.getId(), userRef.getHref());
    }

    private FeatureListRef(String userId, String userHref) {
        this.userId = userId;
        this.userHref = userHref;
    }

    /**
     * The user's id.
     */
    @Override
    public String getId() {
        return userId;
    }

    /**
     * The user's href.
     */
    @Override
    public String getHref() {
        return userHref;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FeatureListRef)) {
            return false;
        }
        FeatureListRef other = (FeatureListRef) o;
        // Each field is compared null-safely: two nulls match, and a null never matches a
        // non-null.
        return (userId == null ? other.userId == null : userId.equals(other.userId))
                && (userHref == null ? other.userHref == null : userHref.equals(other.userHref));
    }

    @Override
    public int hashCode() {
        // Null fields count as 0. For example, userId "a" (hash 97) with a null href gives 97 * 31
        // + 0 = 3007.
        return (userId == null ? 0 : userId.hashCode()) * 31 + (userHref == null ? 0 : userHref.hashCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userHref);
    }

    public static final Parcelable.Creator<FeatureListRef> CREATOR = new Parcelable.Creator<FeatureListRef>() {
        @Override
        public FeatureListRef createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read becomes userId,
            // matching the write order.
            return new FeatureListRef(source.readString(), source.readString());
        }

        @Override
        public FeatureListRef[] newArray(int size) {
            return new FeatureListRef[size];
        }
    };
}
