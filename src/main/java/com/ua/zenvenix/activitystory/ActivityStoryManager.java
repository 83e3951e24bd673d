package com.ua.zenvenix.activitystory;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;

/**
 * Reads activity feeds and stories, posts status stories and deletes stories.
 */
public interface ActivityStoryManager {

    /** Creates the status story the builder describes and returns it as the server stored it. */
    ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException;

    /** Creates the story the builder describes (a status, comment or like) in the background. */
    Request createStory(ActivityStoryBuilder builder, CreateCallback<ActivityStory> callback);

    ActivityStory fetchActivityStory(EntityRef<ActivityStory> ref) throws UaException;

    Request fetchActivityStory(EntityRef<ActivityStory> ref, FetchCallback<ActivityStory> callback);

    /** Fetches a page of a feed, or of a story's comments or likes. */
    Request fetchActivityStoryList(EntityListRef<ActivityStory> ref, FetchCallback<EntityList<ActivityStory>> callback);

    Request deleteStory(EntityRef<ActivityStory> ref, DeleteCallback<EntityRef<ActivityStory>> callback);
}
