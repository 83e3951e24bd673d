/*
 * A reference to one activity type, made of an id and an href. The builder forms the href from the
 * id under /v7.1/activity_type/, and CREATOR reads the two strings back from a Parcel in the order
 * id, then href.
 */
package com.ua.zenvenix.activitytype;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one activity type.
 */
public class ActivityTypeRef extends LinkEntityRef<ActivityType> {

    public ActivityTypeRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a ActivityTypeRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/activity_type/");
        }

        public Builder setActivityTypeId(String id) {
            this.id = id;
            return this;
        }

        @Override
        protected String getHref() {
            // Joins the base path, the id and a slash, then appends what query makes of the base
            // builder's href. For id "11" this starts with "/v7.1/activity_type/11/".
            return "/v7.1/activity_type/" + id + "/" + query(super.getHref());
        }

        public ActivityTypeRef build() {
            return new ActivityTypeRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<ActivityTypeRef> CREATOR = new Parcelable.Creator<ActivityTypeRef>() {
        @Override
        public ActivityTypeRef createFromParcel(Parcel source) {
            // Parcel strings come back in the order they were written, so this expects the id to
            // have been written before the href.
            return new ActivityTypeRef(source.readString(), source.readString());
        }

        @Override
        public ActivityTypeRef[] newArray(int size) {
            return new ActivityTypeRef[size];
        }
    };
}
