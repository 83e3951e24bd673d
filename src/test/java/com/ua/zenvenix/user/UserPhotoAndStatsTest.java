/*
 * Two manager checks: a profile photo fetched once is returned again after the server is closed,
 * and lifetime user stats count only the workouts inside the requested range. Both build a manager
 * straight from a service that has only a JSON parser, using the base class's client, headers,
 * auth, URL builder, memory cache and executor.
 */
package com.ua.zenvenix.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.user.profilephoto.UserProfilePhoto;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoJsonParser;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManager;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoManagerImpl;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoRef;
import com.ua.zenvenix.user.profilephoto.UserProfilePhotoService;
import com.ua.zenvenix.user.stats.Stats;
import com.ua.zenvenix.user.stats.UserStats;
import com.ua.zenvenix.user.stats.UserStatsJsonParser;
import com.ua.zenvenix.user.stats.UserStatsManager;
import com.ua.zenvenix.user.stats.UserStatsManagerImpl;
import com.ua.zenvenix.user.stats.UserStatsRef;
import com.ua.zenvenix.user.stats.UserStatsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's profile photo and workout totals through their managers against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPhotoAndStatsTest extends ManagerApiTestBase {

    @Test
    public void theCurrentPhotoComesFromTheNetworkElseFromTheCache() throws Exception {
        String id = idOf(post("/v7.1/user_profile_photo/", "{\"medium\":\"http://127.0.0.1/m.png\"}"));
        // With cacheElseNetwork(), the first fetch has no cached copy to use, so the test expects
        // it to read from the server and leave the photo in memCache for the second fetch.
        UserProfilePhotoManager photos = new UserProfilePhotoManagerImpl(cacheElseNetwork(), memCache, null,
                new UserProfilePhotoService(okHttpClient, headers, auth, urlBuilder, new UserProfilePhotoJsonParser(), null, null),
                executor);
        UserProfilePhotoRef ref = UserProfilePhotoRef.getBuilder().setId(id).build();
        UserProfilePhoto photo = photos.fetchCurrentProfilePhoto(ref);
        assertEquals("http://127.0.0.1/m.png", photo.getMediumImageURL());

        // With the server closed, the second fetch cannot reach it. assertSame passing shows the
        // very same photo instance came back, not a new parse.
        server.close();
        assertSame(photo, photos.fetchCurrentProfilePhoto(ref));
    }

    @Test
    public void fetchAUsersLifetimeTotals() throws Exception {
        // An empty user is posted only to get an id that both workouts can link to.
        String userId = idOf(post("/v7.1/user/", "{}"));
        String user = "{\"user\":[{\"id\":\"" + userId + "\",\"href\":\"/v7.1/user/" + userId + "/\"}]}";
        post("/v7.1/workout/", "{\"start_datetime\":\"2016-03-01T08:00:00.000Z\",\"aggregates\":{\"distance_total\":42195.0,"
                + "\"active_time_total\":14400.0},\"_links\":" + user + "}");
        post("/v7.1/workout/", "{\"start_datetime\":\"2015-03-01T08:00:00.000Z\",\"aggregates\":{\"distance_total\":5000.0},"
                + "\"_links\":" + user + "}");
        UserStatsManager statsManager = new UserStatsManagerImpl(networkOnly(), memCache, null,
                new UserStatsService(okHttpClient, headers, auth, urlBuilder, new UserStatsJsonParser(), null, null), executor);

        // The asserts expect one activity, with the 2016 workout's 42195 distance and 14400 active
        // time. So the 2015 workout, dated before the 2016 start date given here, is left out of
        // the lifetime summary.
        UserStats stats = statsManager.fetchUserStats(UserStatsRef.getBuilder()
                .setUser(UserRef.getBuilder().setId(userId).build())
                .setAggregatePeriodUserStats(UserStatsRef.AggregatePeriodUserStats.LIFETIME)
                .setIncludeSummaries(true)
                .setStartDate(new LocalDate(2016, 0, 31))
                .build());
        Stats lifetime = stats.getSummaryStats().get(0);
        assertEquals(1, (int) lifetime.getActivityCount());
        assertEquals(42195.0, lifetime.getDistance(), 0);
        assertEquals(14400.0, lifetime.getDuration(), 0);
    }
}
