package com.ua.zenvenix.internal.activitystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryBuilder;
import com.ua.zenvenix.activitystory.ActivityStoryJsonWriter;
import com.ua.zenvenix.activitystory.ActivityStoryListRef;
import com.ua.zenvenix.activitystory.ActivityStoryService;
import com.ua.zenvenix.activitystory.ActivityStoryStatusObject;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.privacy.Privacy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The feed's calls on the activity story manager, wired as the provider wires it: a status post
 * (CreatePostIntentService), the feed page (ActivityFeedListFragment), one story (FeedItem) and
 * its deletion (ActivityFeedFragment), after which the story is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStoryManagerTest extends InternalApiTestBase {

    @Test
    public void statusIsPostedListedFetchedAndDeleted() throws Exception {
        ActivityStoryManager manager = new ActivityStoryManagerImpl(new CacheSettings(CachePolicy.NETWORK_ONLY, -1), null, null,
                new ActivityStoryService(okHttpClient, headers, auth, urlBuilder, new ActivityStoryListJsonParser(),
                        new ActivityStoryJsonParser(), new ActivityStoryJsonWriter()), executor);

        ActivityStory posted = manager.createStatus(new ActivityStoryBuilder()
                .setStatus("Ten miles done", Privacy.Level.PUBLIC, null)
                .setActor(new LinkEntityRef<>("12", "/v7.1/user/12/")));

        final AtomicReference<EntityList<ActivityStory>> feed = new AtomicReference<>();
        manager.fetchActivityStoryList(new ActivityStoryListRef("/v7.1/activity_story/"), (entity, e) -> feed.set(entity));
        awaitCallbacks();
        assertEquals(1, feed.get().getSize());
        assertEquals("Ten miles done", ((ActivityStoryStatusObject) feed.get().get(0).getObject()).getText());

        ActivityStory fetched = manager.fetchActivityStory(posted.getRef());
        assertEquals("12", fetched.getActor().getId());

        final AtomicReference<UaException> deleteError = new AtomicReference<>(new UaException("not called"));
        manager.deleteStory(posted.getRef(), (EntityRef<ActivityStory> ref, UaException e) -> deleteError.set(e));
        awaitCallbacks();
        assertNull(deleteError.get());
        try {
            manager.fetchActivityStory(posted.getRef());
            fail("a deleted story was fetched");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }
}
