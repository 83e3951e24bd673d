/*
 * Covers three rating pieces: active campaigns read through RatingCampaignManagerImpl with a fixed
 * clock, a campaign's badges read through RatingBadgeManagerImpl, and one rating created through
 * WorkoutRatingMangerImpl. The campaign and badge managers each use CACHE_ELSE_NETWORK with a
 * one-day max age and their own database. Each of those tests closes the server after the first
 * read, so the second read must be answered from storage. The names helper turns campaigns or
 * badges into one bracketed, comma-separated string, so order can be asserted in a single
 * comparison.
 */
package com.ua.zenvenix.internal.workoutrating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.cache.CachePolicy;
import com.ua.zenvenix.cache.CacheSettings;
import com.ua.zenvenix.internal.InternalApiTestBase;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.TimeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Workout rating: the campaigns running now, kept a day in their database; the badges of a
 * campaign in position order; and the rating PendingWorkoutProcessor saves after a workout.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRatingManagersTest extends InternalApiTestBase {

    /**
     * A fixed clock for the campaign manager. Whether Spring and Always count as active and Winter
     * does not depends on where this instant falls against the posted start and end dates.
     */
    private final TimeSource march2016 = new TimeSource() {
        @Override
        public long currentTimeMillis() {
            return 1457500000000L;
        }
    };

    @Test
    public void activeCampaignsComeFromTheServerThenFromTheDatabase() throws Exception {
        post("/v7.0/rating_campaign/", "{\"name\":\"Spring\",\"start_date\":\"2016-03-01T00:00:00Z\",\"end_date\":\"2016-03-31T00:00:00Z\"}");
        post("/v7.0/rating_campaign/", "{\"name\":\"Winter\",\"start_date\":\"2015-12-01T00:00:00Z\",\"end_date\":\"2016-02-28T00:00:00Z\"}");
        // This campaign has no start or end date, yet it is expected among the active ones, so
        // missing bounds must not exclude a campaign.
        post("/v7.0/rating_campaign/", "{\"name\":\"Always\"}");
        RatingCampaignManager manager = new RatingCampaignManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK,
                TimeUnit.DAYS.toMillis(1)), null, RatingCampaignDatabase.getInstance(RuntimeEnvironment.getApplication()),
                new RatingCampaignService(okHttpClient, headers, auth, urlBuilder, new RatingCampaignListJsonParser()),
                executor, march2016);

        // The expected list keeps posting order, Spring before Always, with Winter filtered out.
        assertEquals("[Spring, Always]", names(manager.fetchActiveRatingCampaigns()));
        server.close();
        // The result is the same with the server closed, so the first call must have stored the
        // list in RatingCampaignDatabase.
        assertEquals("[Spring, Always]", names(manager.fetchActiveRatingCampaigns()));
    }

    @Test
    public void badgesOfACampaignComeInPositionOrderAndAnUnstoredPageNeedsTheNetwork() throws Exception {
        post("/v7.0/rating_badge/", "{\"name\":\"Tough\",\"position\":2,\"rating_campaign\":\"5\"}");
        post("/v7.0/rating_badge/", "{\"name\":\"Easy\",\"position\":1,\"rating_campaign\":\"5\"}");
        post("/v7.0/rating_badge/", "{\"name\":\"Other\",\"position\":0,\"rating_campaign\":\"6\"}");
        // The campaign is parsed from inline JSON rather than fetched, so its badge list ref
        // points at the rating_campaign=5 query without any request.
        RatingCampaign campaign = new RatingCampaignListJsonParser().parse(new ByteArrayInputStream(("{\"_embedded\":"
                + "{\"rating_campaign\":[{\"name\":\"Spring\",\"_links\":{\"rating_badges\":"
                + "[{\"href\":\"/v7.0/rating_badge/?rating_campaign=5\"}]}}]}}").getBytes(StandardCharsets.UTF_8))).get(0);
        RatingBadgeManager manager = new RatingBadgeManagerImpl(new CacheSettings(CachePolicy.CACHE_ELSE_NETWORK,
                TimeUnit.DAYS.toMillis(1)), null, RatingBadgeDatabase.getInstance(RuntimeEnvironment.getApplication()),
                new RatingBadgeService(okHttpClient, headers, auth, urlBuilder, new RatingBadgeListJsonParser()), executor);

        // Badges were posted Tough then Easy, but the expected order follows position, 1 before 2.
        // The campaign 6 badge is left out.
        assertEquals("[Easy, Tough]", names(manager.fetchRatingBadges(campaign.getRatingBadgeListRef())));
        server.close();
        assertEquals("[Easy, Tough]", names(manager.fetchRatingBadges(campaign.getRatingBadgeListRef())));
        try {
            // This page was never fetched while the server was up, so the read fails with
            // NOT_CONNECTED instead of returning an empty list.
            manager.fetchRatingBadges(new LinkListRef<RatingBadge>("/v7.0/rating_badge/?rating_campaign=6"));
            fail("a page never stored was read offline");
        } catch (UaException e) {
            assertEquals(UaException.Code.NOT_CONNECTED, e.getCode());
        }
    }

    @Test
    public void ratingIsSavedWithItsWorkoutAndBadge() throws Exception {
        WorkoutRatingManger manager = new WorkoutRatingMangerImpl(new WorkoutRatingService(okHttpClient, headers, auth,
                urlBuilder, new WorkoutRatingJsonParser(), new WorkoutRatingJsonWriter()), executor);

        // The rating holds only refs: a workout ref with id 88 and a badge ref built from an href
        // alone.
        WorkoutRating saved = manager.createRating(new WorkoutRatingImpl(
                new LinkEntityRef<>("88", "/v7.1/workout/88/"), new RatingBadgeRef("/v7.0/rating_badge/3/")));

        assertEquals("/v7.1/workout/88/", saved.getWorkoutRef().getHref());
        // Id 3 is derived from the badge href, since only the href was given.
        assertEquals("3", saved.getRatingBadgeRef().getId());
        // The first rating created gets id 1, so its href ends in /workout_rating/1/.
        assertEquals("/v7.0/workout_rating/1/", saved.getRef().getHref());
    }

    private static String names(List<?> entities) {
        StringBuilder names = new StringBuilder("[");
        for (Object entity : entities) {
            // Each element must be a RatingCampaign or a RatingBadge, since any other type fails
            // the cast. The separator is added only once the builder holds more than the opening
            // bracket, so one name gives [A] and two give [A, B].
            names.append(names.length() > 1 ? ", " : "").append(entity instanceof RatingCampaign
                    ? ((RatingCampaign) entity).getName() : ((RatingBadge) entity).getName());
        }
        return names.append("]").toString();
    }

}
