/*
 * Identifies one workout by id and href. A ref can be made in three ways: directly from both
 * values, from an href alone with the last path segment taken as the id, or through Builder, which
 * puts the id into a /v7.1/workout/{id}/ path followed by the base builder's query. CREATOR
 * rebuilds a ref from two strings read in the order id, then href.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one workout.
 */
public class WorkoutRef extends LinkEntityRef<Workout> {

    public WorkoutRef(String id, String href) {
        super(id, href);
    }

    /** Addresses the entity at this href; the id is the href's last path segment. */
    public WorkoutRef(String href) {
        super(idOf(href), href);
    }

    private static String idOf(String href) {
        if (href == null) {
            return null;
        }
        // Worked example: "/v7.1/workout/42/?x=1" loses its query to become "/v7.1/workout/42/",
        // then loses the trailing slash, and gives "42". An href that contains no slash gives the
        // whole string.
        int query = href.indexOf('?');
        String base = query >= 0 ? href.substring(0, query) : href;
        String path = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a WorkoutRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        private String id;

        Builder() {
            super("/v7.1/workout/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        protected String getHref() {
            return "/v7.1/workout/" + id + "/" + query(super.getHref());
        }

        public WorkoutRef build() {
            return new WorkoutRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<WorkoutRef> CREATOR = new Parcelable.Creator<WorkoutRef>() {
        @Override
        public WorkoutRef createFromParcel(Parcel source) {
            return new WorkoutRef(source.readString(), source.readString());
        }

        @Override
        public WorkoutRef[] newArray(int size) {
            return new WorkoutRef[size];
        }
    };
}
