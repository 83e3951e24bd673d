/*
 * Runs LikeCommentHelper against a real ActivityStoryManagerImpl and UserManagerImpl that talk to
 * the test server of ManagerApiTestBase. Setup creates a user, makes the server resolve any token
 * to that user, fetches the current user, and then wires the helper's fields and a bus this test
 * listens on. Each subscriber appends its event to one list, so list indexes follow the order of
 * the helper's calls. The tests like and unlike a story, and comment and delete a comment, each
 * time reading the story's likes or comments back from the server.
 */
package com.velvadex.android.activity.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.otto.Subscribe;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.activitystory.ActivityStory;
import com.ua.zenvenix.activitystory.ActivityStoryCommentObject;
import com.ua.zenvenix.activitystory.ActivityStoryJsonWriter;
import com.ua.zenvenix.activitystory.ActivityStoryService;
import com.ua.zenvenix.internal.activitystory.ActivityStoryJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryListJsonParser;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.activitystory.ActivityStoryManagerImpl;
import com.ua.zenvenix.premium.user.UserManagerImpl;
import com.ua.zenvenix.user.CurrentUserRef;
import com.ua.zenvenix.user.UserJsonParser;
import com.ua.zenvenix.user.UserJsonWriter;
import com.ua.zenvenix.user.UserListJsonParser;
import com.ua.zenvenix.user.UserService;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 25/26 (like, unlike and comment on a story) through LikeCommentHelper, the SDK's story
 * manager and the API stand-in, as the signed-in user; the results reach the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class LikeCommentHelperTest extends ManagerApiTestBase {

    private LikeCommentHelper helper;
    private ActivityStoryManagerImpl storyManager;
    private String userId;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ActivityStoryService storyService = new ActivityStoryService(okHttpClient, headers, auth, urlBuilder,
                new ActivityStoryListJsonParser(), new ActivityStoryJsonParser(), new ActivityStoryJsonWriter());
        storyManager = new ActivityStoryManagerImpl(networkOnly(), memCache, null, storyService, executor);

        userId = idOf(post("/v7.1/user/", "{\"first_name\":\"Ada\",\"last_name\":\"Byron\"}"));
        // The lambda reads the field when the server calls it, so every request's token maps to
        // the user created just above.
        server.setUserOfToken(token -> userId);
        UserManagerImpl userManager = new UserManagerImpl(networkOnly(), memCache, null,
                new UserService(okHttpClient, headers, auth, urlBuilder, new UserJsonParser(), new UserJsonWriter(),
                        new UserListJsonParser()), executor, auth, RuntimeEnvironment.getApplication());
        // The current user is fetched before wiring, so the manager handed to the helper has
        // already fetched the signed-in user from the server.
        userManager.fetchUser(new CurrentUserRef());

        MmfLogger.init(RuntimeEnvironment.getApplication());
        EventBus eventBus = new EventBus();
        // Registering this object makes the four @Subscribe methods receive the helper's results.
        eventBus.register(this);
        helper = new LikeCommentHelper();
        // The helper's dependencies are set straight on its fields, without injection.
        helper.context = RuntimeEnvironment.getApplication();
        helper.activityStoryManager = storyManager;
        helper.userManager = userManager;
        helper.eventBus = eventBus;
    }

    @Subscribe
    public void onLike(CreateLikeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onUnlike(DeleteLikeEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onComment(CreateCommentEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDeleteComment(DeleteCommentEvent event) {
        events.add(event);
    }

    private ActivityStory story() throws Exception {
        // The story's actor is user 8, not the signed-in user, so likes and comments come from
        // someone other than the author.
        String id = idOf(post("/v7.1/activity_story/", "{\"verb\":\"post\",\"actor\":{\"type\":\"user\",\"id\":\"8\"},"
                + "\"object\":{\"type\":\"status\",\"text\":\"Long run\"}}"));
        // The story is read back through the manager so that its likes and comments refs come from
        // the server's reply.
        ActivityStory story = storyManager.fetchActivityStory(
                new LinkEntityRef<ActivityStory>(id, "/v7.1/activity_story/" + id + "/"));
        return story;
    }

    private EntityList<ActivityStory> page(EntityListRef<ActivityStory> ref) throws Exception {
        final List<EntityList<ActivityStory>> pages = new ArrayList<>();
        // The callback ignores the error and keeps only the list. awaitCallbacks drains the
        // executor so the callback has run before pages.get(0), which throws if it never did.
        storyManager.fetchActivityStoryList(ref, new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> entity, UaException e) {
                pages.add(entity);
            }
        });
        awaitCallbacks();
        return pages.get(0);
    }

    @Test
    public void likeThenUnlikeAStory() throws Exception {
        ActivityStory story = story();
        // Someone else's like stays when the user unlikes.
        post("/v7.1/activity_story/", "{\"verb\":\"like\",\"parent\":\"" + story.getId() + "\",\"actor\":{\"type\":\"user\",\"id\":\"9\"}}");

        helper.createLike(story);
        awaitCallbacks();
        // The first event in the list is the like's result.
        assertTrue(((CreateLikeEvent) events.get(0)).isSuccess());
        EntityList<ActivityStory> likes = page(story.getLikesRef());
        // There are two likes: user 9's, posted above, and the user's own, which comes second.
        assertEquals(2, likes.getSize());
        assertEquals(userId, likes.get(1).getActor().getId());

        helper.deleteLike(story);
        awaitCallbacks();
        // This unlike is drained twice before its event is read, while the later unlike that finds
        // no like is drained once.
        awaitCallbacks();
        assertTrue(((DeleteLikeEvent) events.get(1)).isSuccess());
        likes = page(story.getLikesRef());
        assertEquals(1, likes.getSize());
        // Only user 9's like is left, so the helper deleted the user's own like and not the first
        // one in the list.
        assertEquals("9", likes.get(0).getActor().getId());

        // Unliking again finds no like of the user: nothing is deleted and no error is reported.
        helper.deleteLike(story);
        awaitCallbacks();
        // The third event is still a DeleteLikeEvent, and its error is null.
        assertNull(((DeleteLikeEvent) events.get(2)).getError());
        assertEquals(1, page(story.getLikesRef()).getSize());
    }

    @Test
    public void commentThenDeleteTheComment() throws Exception {
        ActivityStory story = story();
        helper.createComment("Well done", story);
        awaitCallbacks();
        assertTrue(((CreateCommentEvent) events.get(0)).isSuccess());
        EntityList<ActivityStory> comments = page(story.getCommmentsRef());
        assertEquals(1, comments.getSize());
        // The comment's object is an ActivityStoryCommentObject carrying the typed text, and its
        // actor is the signed-in user.
        assertEquals("Well done", ((ActivityStoryCommentObject) comments.get(0).getObject()).getText());
        assertEquals(userId, comments.get(0).getActor().getId());
        // A comment is not a like.
        assertEquals(0, page(story.getLikesRef()).getSize());

        // deleteComment takes the comment story fetched from the list, not the parent story.
        helper.deleteComment(comments.get(0));
        awaitCallbacks();
        assertTrue(((DeleteCommentEvent) events.get(1)).isSuccess());
        // After the deletion the story's comment list is empty again.
        assertEquals(0, page(story.getCommmentsRef()).getSize());
    }
}
