package com.ua.zenvenix.activitystory;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The count of a story's replies (comments or likes) and the latest of them.
 */
public class ActivityStoryReplySummary {

    @SerializedName("count")
    int totalCount;
    @SerializedName("items")
    List<ActivityStory> items;
    @SerializedName("replied")
    Boolean replied;

    public ActivityStoryReplySummary() {
    }

    public int getTotalCount() {
        return totalCount;
    }

    /** The replies given with the story, newest last; empty when none came. */
    public List<ActivityStory> getItems() {
        return items == null ? new ArrayList<ActivityStory>() : items;
    }
}
