package com.ua.zenvenix.activitystory;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.Source;
import com.ua.zenvenix.internal.ApiTransferObject;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.LinkListRef;

import java.util.Date;
import java.util.List;

/**
 * An entry of the activity feed: an actor, what it did, the object it did it to, and the story's likes and comments.
 */
public class ActivityStory extends ApiTransferObject implements Entity<EntityRef<ActivityStory>> {

    @SerializedName("id")
    String id;
    @SerializedName("actor")
    ActivityStoryActor actor;
    @SerializedName("verb")
    String verb;
    @SerializedName("object")
    ActivityStoryObject object;
    @SerializedName("published")
    Date published;
    @SerializedName("comments")
    ActivityStoryReplySummary comments;
    @SerializedName("likes")
    ActivityStoryReplySummary likes;
    @SerializedName("attachments")
    List<Attachment> attachments;
    @SerializedName("source")
    Source source;
    @SerializedName("privacy")
    Integer privacy;
    @SerializedName("social_settings")
    SocialSettings socialSettings;

    public ActivityStory() {
    }

    @Override
    public EntityRef<ActivityStory> getRef() {
        Link link = getLink("self");
        if (link != null) {
            return new ActivityStoryRef(link.getId(), link.getHref());
        }
        return id == null ? null : ActivityStoryRef.getBuilder().setId(id).build();
    }

    public ActivityStoryActor getActor() {
        return actor;
    }

    public ActivityStoryObject getObject() {
        return object;
    }

    public Date getPublished() {
        return published;
    }

    public Source getSource() {
        return source;
    }

    /** The story's id, or the id of its "self" link when the JSON has no "id". */
    public String getId() {
        if (id != null) {
            return id;
        }
        Link link = getLink("self");
        return link == null ? null : link.getId();
    }

    public int getLikeCount() {
        return likes == null ? 0 : likes.getTotalCount();
    }

    /** Whether the current user likes the story. */
    public boolean isLikedByCurrentUser() {
        return likes != null && likes.replied != null && likes.replied;
    }

    public int getCommentCount() {
        return comments == null ? 0 : comments.getTotalCount();
    }

    /** The comment count with the latest comments, or null when the story has none. */
    public ActivityStoryReplySummary getCommentsSummary() {
        return comments;
    }

    /** The page of this story's comments: the stories whose parent it is. */
    public EntityListRef<ActivityStory> getCommmentsRef() {
        return new LinkListRef<ActivityStory>("/v7.1/activity_story/?parent=" + getId() + "&verb=comment");
    }

    /** The page of this story's likes. */
    public EntityListRef<ActivityStory> getLikesRef() {
        return new LinkListRef<ActivityStory>("/v7.1/activity_story/?parent=" + getId() + "&verb=like");
    }

    public int getAttachmentCount() {
        return attachments == null ? 0 : attachments.size();
    }

    public Attachment getAttachment(int index) {
        return attachments.get(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcels the entity as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ActivityStoryJsonWriter.GSON.toJson(this));
    }

    public static final Parcelable.Creator<ActivityStory> CREATOR = new Parcelable.Creator<ActivityStory>() {
        @Override
        public ActivityStory createFromParcel(Parcel source) {
            return ActivityStoryJsonWriter.GSON.fromJson(source.readString(), ActivityStory.class);
        }

        @Override
        public ActivityStory[] newArray(int size) {
            return new ActivityStory[size];
        }
    };
}
