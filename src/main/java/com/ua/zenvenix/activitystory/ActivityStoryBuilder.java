package com.ua.zenvenix.activitystory;

import android.net.Uri;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a status post: its text, privacy, sharing, actor and the photos and videos to attach.
 * The files are uploaded after the story is created; until then the story lists them as pending.
 */
public class ActivityStoryBuilder {

    private final List<Uri> images = new ArrayList<>();
    private final List<Uri> videos = new ArrayList<>();
    private String text;
    private Privacy.Level privacy;
    private SocialSettings socialSettings;
    private EntityRef<User> actor;
    private EntityRef<ActivityStory> replyTo;
    private String replyVerb;

    /** Sets the post's text, who may see it and where it is shared. */
    public ActivityStoryBuilder setStatus(String text, Privacy.Level privacy, SocialSettings socialSettings) {
        this.text = text;
        this.privacy = privacy;
        this.socialSettings = socialSettings;
        return this;
    }

    /** Sets the user the post is by. */
    public ActivityStoryBuilder setActor(EntityRef<User> actor) {
        this.actor = actor;
        return this;
    }

    /** Makes the story a comment with this text on the given story. */
    public ActivityStoryBuilder setComment(EntityRef<ActivityStory> story, String text) {
        this.replyTo = story;
        this.replyVerb = "comment";
        this.text = text;
        return this;
    }

    /** Makes the story a like of the given story. */
    public ActivityStoryBuilder setLike(EntityRef<ActivityStory> story) {
        this.replyTo = story;
        this.replyVerb = "like";
        return this;
    }

    public ActivityStoryBuilder addImageAttachment(Uri image) {
        images.add(image);
        return this;
    }

    /** The photos to upload once the story exists. */
    public List<Uri> getImages() {
        return images;
    }

    /** The videos to upload once the story exists. */
    public List<Uri> getVideos() {
        return videos;
    }

    /** The status story (or comment or like) to create. */
    public ActivityStory build() {
        ActivityStory story = new ActivityStory();
        if (actor != null) {
            ActivityStoryUserActor userActor = new ActivityStoryUserActor();
            userActor.id = actor.getId();
            story.actor = userActor;
        }
        if (replyVerb != null) {
            story.verb = replyVerb;
            story.parent = replyTo.getId();
            if (text != null) {
                ActivityStoryCommentObject comment = new ActivityStoryCommentObject();
                comment.text = text;
                story.object = comment;
            }
            return story;
        }
        story.verb = "post";
        ActivityStoryStatusObject status = new ActivityStoryStatusObject();
        status.text = text;
        story.object = status;
        story.privacy = privacy == null ? null : privacy.id;
        story.socialSettings = socialSettings;
        if (!images.isEmpty()) {
            story.attachments = new ArrayList<>();
            for (Uri image : images) {
                story.attachments.add(new PhotoAttachment(image));
            }
        }
        return story;
    }
}
