package com.ua.zenvenix.internal.activitystory;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryService;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.cache.DiskCache;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.AbstractManager;

import java.util.concurrent.ExecutorService;

/**
 * Reads feeds and stories, posts status stories and deletes stories through the activity story
 * service, by the manager's cache settings. The photos and videos a status names are uploaded by
 * the caller once the story exists.
 */
public class ActivityStoryManagerImpl extends AbstractManager<ActivityStory> implements ActivityStoryManager {

    public ActivityStoryManagerImpl(CacheSettings cacheSettings, MemCache memCache, DiskCache<ActivityStory> diskCache,
                                    ActivityStoryService service, ExecutorService executorService) {
        super(cacheSettings, memCache, diskCache, service, executorService);
    }

    @Override
    public ActivityStory createStatus(ActivityStoryBuilder builder) throws UaException {
        return create(builder.build());
    }

    @Override
    public ActivityStory fetchActivityStory(EntityRef<ActivityStory> ref) throws UaException {
        return fetch(ref);
    }

    @Override
    public Request fetchActivityStory(EntityRef<ActivityStory> ref, FetchCallback<ActivityStory> callback) {
        return fetch(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request fetchActivityStoryList(EntityListRef<ActivityStory> ref, FetchCallback<EntityList<ActivityStory>> callback) {
        return fetchPage(ref, cacheSettings.getDefaultCachePolicy(), callback);
    }

    @Override
    public Request deleteStory(EntityRef<ActivityStory> ref, DeleteCallback<EntityRef<ActivityStory>> callback) {
        return delete(ref, callback);
    }
}
