/*
 * A reference to one story by id. The builder puts the id into the path rather than into a query
 * parameter. CREATOR rebuilds the ref from two parcelled strings.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkEntityRef;

/**
 * A reference to one activity story.
 */
public class ActivityStoryRef extends LinkEntityRef<ActivityStory> {

    public ActivityStoryRef(String id, String href) {
        super(id, href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds a ActivityStoryRef from an id. */
    public static class Builder extends BaseReferenceBuilder {

        /**
         * Kept in the builder so that both getHref and build can use it.
         */
        private String id;

        Builder() {
            super("/v7.1/activity_story/");
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        @Override
        protected String getHref() {
            // Overrides the base href so the id becomes a path segment. For example, id "42" gives
            // "/v7.1/activity_story/42/", followed by what query() takes from the base href.
            return "/v7.1/activity_story/" + id + "/" + query(super.getHref());
        }

        public ActivityStoryRef build() {
            return new ActivityStoryRef(id, getHref());
        }
    }

    public static final Parcelable.Creator<ActivityStoryRef> CREATOR = new Parcelable.Creator<ActivityStoryRef>() {
        @Override
        public ActivityStoryRef createFromParcel(Parcel source) {
            // Reads the id first, then the href, matching the constructor's argument order.
            return new ActivityStoryRef(source.readString(), source.readString());
        }

        @Override
        public ActivityStoryRef[] newArray(int size) {
            return new ActivityStoryRef[size];
        }
    };
}
