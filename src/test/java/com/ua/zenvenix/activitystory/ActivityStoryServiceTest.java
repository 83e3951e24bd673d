package com.ua.zenvenix.activitystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.privacy.Privacy;
import com.ua.zenvenix.user.UserRef;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * Status posts and feeds through ActivityStoryService and the story JSON against the API
 * stand-in: a post with a pending photo, and a feed whose stories have different actors,
 * objects, attachments and reply counts.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityStoryServiceTest extends ManagerApiTestBase {

    private ActivityStoryService service;

    @Before
    public void setUp() {
        service = new ActivityStoryService(okHttpClient, headers, auth, urlBuilder,
                new AbstractGsonParser<EntityList<ActivityStory>>(GsonFactory.newInstance()) {
                    @Override
                    protected EntityList<ActivityStory> read(Gson gson, JsonReader reader) throws IOException {
                        return gson.fromJson(reader, ActivityStoryList.class);
                    }
                },
                new AbstractGsonParser<ActivityStory>(GsonFactory.newInstance()) {
                    @Override
                    protected ActivityStory read(Gson gson, JsonReader reader) throws IOException {
                        return gson.fromJson(reader, ActivityStory.class);
                    }
                },
                new ActivityStoryJsonWriter());
    }

    @Test
    public void postAStatusWithAPhoto() throws Exception {
        ActivityStoryBuilder builder = new ActivityStoryBuilder()
                .setStatus("Done!", Privacy.Level.FRIENDS, SocialSettings.getBuilder().setFacebookShare(true).build())
                .setActor(UserRef.getBuilder().setId("7").build())
                .addImageAttachment(Uri.parse("file:///photo.jpg"));

        ActivityStory created = service.create(builder.build());
        ActivityStory story = service.fetch(created.getRef());

        assertEquals(created.getRef().getId(), story.getId());
        assertEquals(ActivityStoryActor.Type.USER, story.getActor().getType());
        assertEquals("7", ((ActivityStoryUserActor) story.getActor()).getUserRef().getId());
        assertEquals(ActivityStoryObject.Type.STATUS, story.getObject().getType());
        assertEquals("Done!", ((ActivityStoryStatusObject) story.getObject()).getText());
        assertEquals(1, story.getAttachmentCount());
        assertEquals(Attachment.Type.PHOTO, story.getAttachment(0).getType());
        assertEquals(Attachment.Status.PENDING, story.getAttachment(0).getStatus());
        assertEquals("file:///photo.jpg", story.getAttachment(0).getUri().toString());
        assertEquals(0, story.getLikeCount());
        assertEquals(0, story.getCommentCount());
    }

    @Test
    public void aFeedReadsEachKindOfStoryAndSkipsUnknownObjects() throws Exception {
        post("/v7.1/activity_story/", "{\"actor\":{\"type\":\"page\",\"id\":\"3\",\"title\":\"Coach\"},"
                + "\"object\":{\"type\":\"workout\",\"workout_id\":\"42\",\"distance\":5000.0,\"duration\":1800,"
                + "\"highlights\":[{\"key\":\"distance\",\"percentile\":0.9}],\"attributions\":[\"record_equipped\"]},"
                + "\"likes\":{\"count\":2,\"replied\":true},"
                + "\"comments\":{\"count\":1,\"items\":[{\"id\":\"c1\",\"actor\":{\"type\":\"user\",\"id\":\"8\",\"title\":\"Bo\"},"
                + "\"object\":{\"type\":\"comment\",\"text\":\"Nice\"}}]},"
                + "\"attachments\":[{\"type\":\"video\",\"status\":\"ready\",\"provider_id\":\"v9\"}]}");
        post("/v7.1/activity_story/", "{\"actor\":{\"type\":\"user\",\"id\":\"7\"},\"object\":{\"type\":\"tout\",\"subtype\":\"find_friends\"}}");
        post("/v7.1/activity_story/", "{\"actor\":{\"type\":\"user\",\"id\":\"7\"},\"object\":{\"type\":\"poll\"}}");

        EntityList<ActivityStory> feed = service.fetchPage(ActivityStoryListRef.getBuilder()
                .setActivityStoryType(ActivityStoryType.USER).setId("7").setActivityStoryView(ActivityStoryView.USER_ME).build());
        assertEquals(3, feed.getSize());

        ActivityStory workoutStory = feed.get(0);
        assertEquals(ActivityStoryActor.Type.PAGE, workoutStory.getActor().getType());
        ActivityStoryWorkoutObject workout = (ActivityStoryWorkoutObject) workoutStory.getObject();
        assertEquals("42", workout.getWorkoutRef().getId());
        assertEquals(1800, (int) workout.getDuration());
        assertEquals("record_equipped", workout.getWorkoutAttributionRefList().get(0).getId());
        assertEquals(0.9, workout.getHighlights().get(0).getPercentile(), 0);
        assertEquals(2, workoutStory.getLikeCount());
        assertTrue(workoutStory.isLikedByCurrentUser());
        assertEquals(1, workoutStory.getCommentCount());
        ActivityStory comment = workoutStory.getCommentsSummary().getItems().get(0);
        assertEquals("Nice", ((ActivityStoryCommentObject) comment.getObject()).getText());
        assertEquals("v9", ((VideoAttachment) workoutStory.getAttachment(0)).getProviderId());
        assertEquals(Attachment.Status.READY, workoutStory.getAttachment(0).getStatus());

        assertEquals(ActivityStoryToutObject.Subtype.FIND_FRIENDS, ((ActivityStoryToutObject) feed.get(1).getObject()).getSubtype());
        assertNull(feed.get(2).getObject());
    }
}
