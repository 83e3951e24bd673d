/*
 * Builds references to feed pages. The builder adds feed_type, feed_id and view query parameters
 * to the activity story path, and build wraps the resulting href in a ref. CREATOR rebuilds a ref
 * from a single parcelled string.
 */
package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.internal.BaseReferenceBuilder;
import com.ua.zenvenix.internal.LinkListRef;

/**
 * A reference to a page of an activity feed: a user's feed or a workout's stories.
 */
public class ActivityStoryListRef extends LinkListRef<ActivityStory> {

    public ActivityStoryListRef(String href) {
        super(href);
    }

    public static Builder getBuilder() {
        return new Builder();
    }

    /** Builds an ActivityStoryListRef from the feed type and the id of its user or workout. */
    public static class Builder extends BaseReferenceBuilder {

        Builder() {
            super("/v7.1/activity_story/");
        }

        public Builder setActivityStoryType(ActivityStoryType type) {
            // A null type hands null to setParam instead of failing; otherwise the enum's API name
            // is sent, e.g. USER gives feed_type "user".
            setParam("feed_type", type == null ? null : type.getValue());
            return this;
        }

        public Builder setId(String id) {
            setParam("feed_id", id);
            return this;
        }

        public Builder setActivityStoryView(ActivityStoryView view) {
            // USER_ME sends view "me".
            setParam("view", view == null ? null : view.getValue());
            return this;
        }

        public ActivityStoryListRef build() {
            return new ActivityStoryListRef(getHref());
        }
    }

    public static final Parcelable.Creator<ActivityStoryListRef> CREATOR = new Parcelable.Creator<ActivityStoryListRef>() {
        @Override
        public ActivityStoryListRef createFromParcel(Parcel source) {
            // Reads one string and uses it as the href.
            return new ActivityStoryListRef(source.readString());
        }

        @Override
        public ActivityStoryListRef[] newArray(int size) {
            return new ActivityStoryListRef[size];
        }
    };
}
