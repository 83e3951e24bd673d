/*
 * Checks that UrlBuilderInternalImpl builds each internal endpoint on the first base URL with the
 * expected path and query. The path helper asserts the host and port of BASE before returning the
 * path with its query, so a URL built on the second base given to the constructor fails the test.
 * The refs supply an id, an href, or both, and the expected paths show which part each builder
 * method uses.
 */
package com.ua.zenvenix.internal.net;

import static org.junit.Assert.assertEquals;

import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.internal.LinkEntityRef;
import com.ua.zenvenix.internal.LinkListRef;

import org.junit.Test;

/**
 * Every internal URL lands on the base URL it was given and on the endpoint its builder
 * names.
 */
public class UrlBuilderInternalImplTest {

    private static final String BASE = "http://127.0.0.1:8123";

    private final UrlBuilderInternalImpl builder = new UrlBuilderInternalImpl(BASE, "http://127.0.0.1:8124");
    private final Reference user = new LinkEntityRef<>("12", "/v7.1/user/12/");

    /**
     * getFile returns the path plus any query string, so query parameters are compared too.
     */
    private static String path(java.net.URL url) {
        assertEquals("127.0.0.1:8123", url.getAuthority());
        return url.getFile();
    }

    @Test
    public void fixedEndpointsAndReferencesReachTheirPaths() {
        // A user ref becomes a user query parameter holding its id, not its href.
        assertEquals("/api/0.1/feature/?user=12", path(builder.buildGetFeaturesListUrl(user)));
        assertEquals("/v7.0/rating_campaign/", path(builder.buildGetRatingCampaignsListUrl()));
        assertEquals("/v7.0/workout_rating/", path(builder.buildSaveWorkoutRatingUrl()));
        assertEquals("/v7.1/session_template/st9/",
                path(builder.buildGetSessionTemplateUrl(new LinkEntityRef<>("st9", "/v7.1/session_template/st9/"))));
        // A ref with a null href still works, so this endpoint is built from the id alone.
        assertEquals("/v7.0/client_fingerprint/f1/", path(builder.buildGetFingerprintUrl(new LinkEntityRef<>("f1", null))));
        assertEquals("/v7.0/client_fingerprint/?user=12", path(builder.buildGetFingerprintListUrl(user)));
        assertEquals("/v7.1/user_goal/", path(builder.buildCreateUserGoalUrl()));
        Reference goal = new LinkEntityRef<>("4", "/v7.1/user_goal/4/");
        assertEquals("/v7.1/user_goal/4/", path(builder.buildPatchUserGoalUrl(goal)));
        // A list ref's href, query and paging parameters included, is kept unchanged.
        EntityListRef list = new LinkListRef<>("/v7.1/challenge/?user=12&offset=20&limit=20");
        assertEquals("/v7.1/challenge/?user=12&offset=20&limit=20", path(builder.buildFetchBrandChallengeListUrl(list)));
        Reference session = new LinkEntityRef<>("s5", "/v7.1/training/session/s5/");
        assertEquals("/v7.1/training/session/s5/", path(builder.buildPatchTrainingPlanSessionUrl(session)));
        assertEquals("/v7.1/weather/?lat=1.5", path(builder.buildGetWeather(new LinkListRef<>("/v7.1/weather/?lat=1.5"))));
    }

    @Test
    public void promotionalListUsesTheListPath() {
        // The list and single-item forms share one endpoint: the list filters by user id, while
        // the single item appends the ref's id.
        assertEquals("/v7.1/promotional_preference/?user=12", path(builder.buildGetPromotionalPreferenceListUrl(user)));
        assertEquals("/v7.1/promotional_preference/p3/",
                path(builder.buildGetPromotionalPreferenceUrl(new LinkEntityRef<>("p3", null))));
    }

    @Test
    public void firmwareUrlCarriesTheDeviceId() {
        assertEquals("/v7.1/device/firmware/atlas-7/",
                path(builder.buildDeviceFotaUrl(new LinkEntityRef<>("atlas-7", null))));
    }
}
