package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

/**
 * A notable figure of a workout story, such as a distance better than most of the user's.
 */
public class ActivityStoryHighlight {

    @SerializedName("key")
    String key;
    @SerializedName("percentile")
    Double percentile;
    @SerializedName("thumbnail_url")
    String thumbnailUrl;

    public ActivityStoryHighlight() {
    }

    public String getKey() {
        return key;
    }

    public Double getPercentile() {
        return percentile;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
