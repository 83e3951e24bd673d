package com.ua.zenvenix.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;

/**
 * A reference to one page of a collection, made of the page's href (filters and paging in its
 * query).
 */
public class LinkListRef<T extends Entity> implements EntityListRef<T> {

    private final String href;

    public LinkListRef(String href) {
        this.href = href;
    }

    /**
     * Takes the link's href; a null link gives null.
     */
    public static <T extends Entity> LinkListRef<T> from(Link link) {
        return link == null ? null : new LinkListRef<T>(link.getHref());
    }

    /**
     * Always null: a collection has no id.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getHref() {
        return href;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LinkListRef && (href == null ? ((LinkListRef<?>) o).href == null
                : href.equals(((LinkListRef<?>) o).href));
    }

    @Override
    public int hashCode() {
        return href == null ? 0 : href.hashCode();
    }

    @Override
    public String toString() {
        return "LinkListRef{href=" + href + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(href);
    }

    public static final Parcelable.Creator<LinkListRef> CREATOR = new Parcelable.Creator<LinkListRef>() {
        @Override
        public LinkListRef createFromParcel(Parcel source) {
            return new LinkListRef(source.readString());
        }

        @Override
        public LinkListRef[] newArray(int size) {
            return new LinkListRef[size];
        }
    };
}
