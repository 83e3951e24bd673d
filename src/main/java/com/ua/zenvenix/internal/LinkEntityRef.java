/*
 * Pairs an id with an href as an entity reference, builds one from a Link, and compares, hashes
 * and parcels by both values; lastSegment pulls the final path segment out of an href.
 */
package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityRef;

/**
 * An entity reference made of an id and an href, as read from a resource's links.
 */
public class LinkEntityRef<T extends Entity> implements EntityRef<T> {

    private final String id;
    private final String href;

    public LinkEntityRef(String id, String href) {
        this.id = id;
        this.href = href;
    }

    /**
     * Takes the link's id and href; a null link gives null.
     */
    public static <T extends Entity> LinkEntityRef<T> from(Link link) {
        return link == null ? null : new LinkEntityRef<T>(link.getId(), link.getHref());
    }

    /**
     * The href's last path segment (its id), ignoring a query and trailing slashes; null for null.
     */
    public static String lastSegment(String href) {
        if (href == null) {
            return null;
        }
        String path = href;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Trailing slashes are dropped so /v7.0/user/12/?x=1 gives 12 rather than an empty string;
        // an href of only slashes ends as an empty path and gives an empty string.
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LinkEntityRef)) {
            return false;
        }
        LinkEntityRef<?> other = (LinkEntityRef<?>) o;
        // Both fields must match, null matching only null; the type argument is not compared, so
        // refs with the same id and href are equal whatever entity type they name.
        return equal(id, other.id) && equal(href, other.href);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields equals compares, so equal refs hash alike.
        return (id == null ? 0 : id.hashCode()) * 31 + (href == null ? 0 : href.hashCode());
    }

    @Override
    public String toString() {
        return "LinkEntityRef{id=" + id + ", href=" + href + "}";
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(href);
    }

    public static final Parcelable.Creator<LinkEntityRef> CREATOR = new Parcelable.Creator<LinkEntityRef>() {
        @Override
        public LinkEntityRef createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first string read is the id, matching
            // writeToParcel's order.
            return new LinkEntityRef(source.readString(), source.readString());
        }

        @Override
        public LinkEntityRef[] newArray(int size) {
            return new LinkEntityRef[size];
        }
    };
}
