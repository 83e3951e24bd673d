package com.ua.zenvenix.activitystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Parcel;

import com.ua.zenvenix.DeleteCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.activitystory.ActivityStoryJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryListJsonParser;
import com.ua.zenvenix.internal.activitystory.ActivityStoryManagerImpl;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.UserRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Status posts and feeds through ActivityStoryManager against the API stand-in: a post with a
 * pending photo (and its parcel), a feed whose stories have different actors, objects,
 * attachments and reply counts, and a story's comments and likes before it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStoryManagerTest extends ManagerApiTestBase {

    private ActivityStoryManager activityStoryManager;

    @Before
    public void setUp() {
        ActivityStoryService service = new ActivityStoryService(okHttpClient, headers, auth, urlBuilder,
                new ActivityStoryListJsonParser(), new ActivityStoryJsonParser(), new ActivityStoryJsonWriter());
        activityStoryManager = new ActivityStoryManagerImpl(networkOnly(), memCache, null, service, executor);
    }

    /** Fetches a page of stories through the manager and waits for it. */
    private EntityList<ActivityStory> fetchList(EntityListRef<ActivityStory> ref) throws Exception {
        // The callback runs later on the main looper, so its result is collected in a list rather
        // than returned.
        final List<EntityList<ActivityStory>> pages = new ArrayList<>();
        activityStoryManager.fetchActivityStoryList(ref, new FetchCallback<EntityList<ActivityStory>>() {
            @Override
            public void onFetched(EntityList<ActivityStory> entity, UaException e) {
                if (e != null) {
                    // Turns a failed fetch into a test failure instead of leaving the list empty.
                    throw new AssertionError(e);
                }
                pages.add(entity);
            }
        });
        // Without this wait the callback has not run yet, and get(0) below would throw
        // IndexOutOfBoundsException.
        awaitCallbacks();
        return pages.get(0);
    }

    @Test
    public void postAStatusWithAPhoto() throws Exception {
        // A status from user 7, shared to friends with a Facebook share, with one local photo
        // attached.
        ActivityStoryBuilder builder = new ActivityStoryBuilder()
                .setStatus("Done!", Privacy.Level.FRIENDS, SocialSettings.getBuilder().setFacebookShare(true).build())
                .setActor(UserRef.getBuilder().setId("7").build())
                .addImageAttachment(Uri.parse("file:///photo.jpg"));

        // createStatus is synchronous and returns the stored story, whose ref the next line uses
        // to read it back.
        ActivityStory created = activityStoryManager.createStatus(builder);
        ActivityStory story = activityStoryManager.fetchActivityStory(created.getRef());

        assertEquals(created.getRef().getId(), story.getId());
        assertEquals(ActivityStoryActor.Type.USER, story.getActor().getType());
        assertEquals("7", ((ActivityStoryUserActor) story.getActor()).getUserRef().getId());
        assertEquals(ActivityStoryObject.Type.STATUS, story.getObject().getType());
        assertEquals("Done!", ((ActivityStoryStatusObject) story.getObject()).getText());
        assertEquals(1, story.getAttachmentCount());
        assertEquals(Attachment.Type.PHOTO, story.getAttachment(0).getType());
        // The photo is still a local file URI, and it comes back as a PENDING photo attachment
        // carrying that same URI.
        assertEquals(Attachment.Status.PENDING, story.getAttachment(0).getStatus());
        assertEquals("file:///photo.jpg", story.getAttachment(0).getUri().toString());
        // A new story has no replies yet, so both counts are 0.
        assertEquals(0, story.getLikeCount());
        assertEquals(0, story.getCommentCount());

        // The post service gets the created story back through an intent extra to retry its upload.
        Parcel parcel = Parcel.obtain();
        story.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed because writing leaves the position at the end, so
        // reading would find no data.
        parcel.setDataPosition(0);
        ActivityStory unparcelled = ActivityStory.CREATOR.createFromParcel(parcel);
        // recycle returns the parcel to Android's pool; the unparcelled story no longer depends on
        // it.
        parcel.recycle();
        assertEquals(story.getRef().getHref(), unparcelled.getRef().getHref());
        assertEquals("Done!", ((ActivityStoryStatusObject) unparcelled.getObject()).getText());
        assertEquals(Attachment.Type.PHOTO, unparcelled.getAttachment(0).getType());
    }

    @Test
    public void aFeedReadsEachKindOfStoryAndSkipsUnknownObjects() throws Exception {
        // One story exercises a page actor, a workout object with highlights and attributions, a
        // like summary with replied set, an embedded comment and a ready video attachment.
        post("/v7.1/activity_story/", "{\"actor\":{\"type\":\"page\",\"id\":\"3\",\"title\":\"Coach\"},"
                + "\"object\":{\"type\":\"workout\",\"workout_id\":\"42\",\"distance\":5000.0,\"duration\":1800,"
                + "\"highlights\":[{\"key\":\"distance\",\"percentile\":0.9}],\"attributions\":[\"record_equipped\"]},"
                + "\"likes\":{\"count\":2,\"replied\":true},"
                + "\"comments\":{\"count\":1,\"items\":[{\"id\":\"c1\",\"actor\":{\"type\":\"user\",\"id\":\"8\",\"title\":\"Bo\"},"
                + "\"object\":{\"type\":\"comment\",\"text\":\"Nice\"}}]},"
                + "\"attachments\":[{\"type\":\"video\",\"status\":\"ready\",\"provider_id\":\"v9\"}]}");
        // A tout object whose subtype is find_friends.
        post("/v7.1/activity_story/", "{\"actor\":{\"type\":\"user\",\"id\":\"7\"},\"object\":{\"type\":\"tout\",\"subtype\":\"find_friends\"}}");
        // "poll" is an object type the parser does not know; the feed still keeps the story, as
        // the next assertions show.
        post("/v7.1/activity_story/", "{\"actor\":{\"type\":\"user\",\"id\":\"7\"},\"object\":{\"type\":\"poll\"}}");

        EntityList<ActivityStory> feed = fetchList(ActivityStoryListRef.getBuilder()
                .setActivityStoryType(ActivityStoryType.USER).setId("7").setActivityStoryView(ActivityStoryView.USER_ME).build());
        // All three stories are present, including the poll; an unknown object does not drop its
        // story.
        assertEquals(3, feed.getSize());

        ActivityStory workoutStory = feed.get(0);
        assertEquals(ActivityStoryActor.Type.PAGE, workoutStory.getActor().getType());
        ActivityStoryWorkoutObject workout = (ActivityStoryWorkoutObject) workoutStory.getObject();
        assertEquals("42", workout.getWorkoutRef().getId());
        // The cast makes assertEquals compare ints rather than boxed objects.
        assertEquals(1800, (int) workout.getDuration());
        assertEquals("record_equipped", workout.getWorkoutAttributionRefList().get(0).getId());
        // A delta of 0 demands the exact 0.9 from the JSON.
        assertEquals(0.9, workout.getHighlights().get(0).getPercentile(), 0);
        assertEquals(2, workoutStory.getLikeCount());
        // "replied": true in the likes summary is what marks the story as liked by the current
        // user.
        assertTrue(workoutStory.isLikedByCurrentUser());
        assertEquals(1, workoutStory.getCommentCount());
        // The comments summary carries the embedded comment items as stories of their own.
        ActivityStory comment = workoutStory.getCommentsSummary().getItems().get(0);
        assertEquals("Nice", ((ActivityStoryCommentObject) comment.getObject()).getText());
        assertEquals("v9", ((VideoAttachment) workoutStory.getAttachment(0)).getProviderId());
        assertEquals(Attachment.Status.READY, workoutStory.getAttachment(0).getStatus());

        assertEquals(ActivityStoryToutObject.Subtype.FIND_FRIENDS, ((ActivityStoryToutObject) feed.get(1).getObject()).getSubtype());
        // The poll story's object reads as null, which is how an unknown object type is skipped.
        assertNull(feed.get(2).getObject());
    }

    @Test
    public void aStorysCommentsAndLikesAreReadFromItsRefs() throws Exception {
        ActivityStory story = activityStoryManager.createStatus(new ActivityStoryBuilder()
                .setStatus("Long run", Privacy.Level.PUBLIC, SocialSettings.getBuilder().build())
                .setActor(UserRef.getBuilder().setId("7").build()));
        // Replies below link to the story through this id in their "parent" field.
        String parent = story.getRef().getId();
        post("/v7.1/activity_story/", "{\"verb\":\"comment\",\"parent\":\"" + parent + "\","
                + "\"actor\":{\"type\":\"user\",\"id\":\"8\"},\"object\":{\"type\":\"comment\",\"text\":\"Nice\"}}");
        post("/v7.1/activity_story/", "{\"verb\":\"like\",\"parent\":\"" + parent + "\",\"actor\":{\"type\":\"user\",\"id\":\"9\"}}");
        post("/v7.1/activity_story/", "{\"verb\":\"comment\",\"parent\":\"" + parent + "\","
                + "\"actor\":{\"type\":\"user\",\"id\":\"9\"},\"object\":{\"type\":\"comment\",\"text\":\"Well done\"}}");
        // A comment on parent 999 must not show up in this story's comments.
        post("/v7.1/activity_story/", "{\"verb\":\"comment\",\"parent\":\"999\","
                + "\"actor\":{\"type\":\"user\",\"id\":\"9\"},\"object\":{\"type\":\"comment\",\"text\":\"Elsewhere\"}}");

        // The comments ref lists only comment replies to this parent: 2 of the 3 replies, in the
        // order they were posted.
        EntityList<ActivityStory> comments = fetchList(story.getCommmentsRef());
        assertEquals(2, comments.getSize());
        assertEquals("Nice", ((ActivityStoryCommentObject) comments.get(0).getObject()).getText());
        assertEquals("Well done", ((ActivityStoryCommentObject) comments.get(1).getObject()).getText());
        // The likes ref returns the single like reply, made by user 9.
        EntityList<ActivityStory> likes = fetchList(story.getLikesRef());
        assertEquals(1, likes.getSize());
        assertEquals("9", likes.get(0).getActor().getId());

        final List<EntityRef<ActivityStory>> deleted = new ArrayList<>();
        activityStoryManager.deleteStory(story.getRef(), new DeleteCallback<EntityRef<ActivityStory>>() {
            @Override
            public void onDeleted(EntityRef<ActivityStory> reference, UaException e) {
                // The reference is recorded whether or not e is set, so the next assertion checks
                // only which ref was reported.
                deleted.add(reference);
            }
        });
        awaitCallbacks();
        assertEquals(story.getRef(), deleted.get(0));
        try {
            activityStoryManager.fetchActivityStory(story.getRef());
            fail("a deleted story was read");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_FOUND, e.getCode());
        }
    }
}
