package com.velvadex.android.commands.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How a {@code mmapps:} link becomes the location and parameters the routers read.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void recordLinkOfTheRecordingNotificationNamesTheRecordLocation() {
        // RecordNotificationManager's link, the one the password reset also hands out.
        DeepLink link = new DeepLink(DeepLinkLocation.DeeplinkPrefix + "record");
        assertEquals(3, link.getLocation());
        assertFalse(link.hasParam(DeepLinkParam.ID));
        assertNull(link.getQueryParam(DeepLinkParam.ID));
    }

    @Test
    public void queryParametersAreDecodedAndAnEmptyOneIsPresent() {
        DeepLink link = new DeepLink("mmapps://record?callback_url=http%3A%2F%2Fpartner.example%2Fdone%3Fa%3D1"
                + "&callback_name=My+Partner&id=");
        assertEquals(3, link.getLocation());
        assertEquals("http://partner.example/done?a=1", link.getQueryParam(DeepLinkParam.CALLBACK_URL));
        assertEquals("My Partner", link.getQueryParam(DeepLinkParam.CALLBACK_NAME));
        // "id=" is given, with no value: the record router then has an id to check, which is empty.
        assertTrue(link.hasParam(DeepLinkParam.ID));
        assertEquals("", link.getQueryParam(DeepLinkParam.ID));

        DeepLink goal = new DeepLink("mmapps://personal_goals_create?tags=run,walk"
                + "&data_type_field=distance_summary.distance_sum&threshold_value=5000.5");
        assertEquals(37, goal.getLocation());
        assertEquals("run,walk", goal.getQueryParam(DeepLinkParam.TAGS));
        assertEquals("distance_summary.distance_sum", goal.getQueryParam(DeepLinkParam.DATA_TYPE_FIELD));
        assertEquals("5000.5", goal.getQueryParam(DeepLinkParam.THRESHOLD_VALUE));
    }

    @Test
    public void theLocationComesFromThePathAloneNotWhatFollowsIt() {
        // The story router reads the rest of the link (after the path) as the story id.
        assertEquals(20, new DeepLink("mmapps://feed_story_item/abc-123").getLocation());
        // Routers that take several locations are reached by each of their paths.
        assertEquals(4, new DeepLink("mmapps://workouts").getLocation());
        assertEquals(5, new DeepLink("mmapps://workout?id=9").getLocation());
        assertEquals(10, new DeepLink("mmapps://workout_details?id=9").getLocation());
        assertEquals(31, new DeepLink("mmapps://friend_challenge_join?id=7&invitation_code=XY").getLocation());
    }

    @Test
    public void linksNoRouterKnowsHaveTheUnknownLocationAndNoParameters() {
        assertEquals(DeepLinkLocation.UNKNOWN, new DeepLink("mmapps://nowhere?id=1").getLocation());
        assertEquals(DeepLinkLocation.UNKNOWN, new DeepLink("mmapps://").getLocation());
        // The host activity takes any "mmapps:" link, also one with no "//".
        DeepLink opaque = new DeepLink("mmapps:record?id=1");
        assertEquals(DeepLinkLocation.UNKNOWN, opaque.getLocation());
        assertFalse(opaque.hasParam(DeepLinkParam.ID));
        assertEquals(DeepLinkLocation.UNKNOWN, new DeepLink(null).getLocation());
    }
}
