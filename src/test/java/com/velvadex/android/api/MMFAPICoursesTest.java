/*
 * Tests the course and route requests against a local API server. Each test first PUTs a JSON
 * answer at a path, then runs a request and checks its parsed data and the failure class
 * ApiRequest assigns to it. setUp points the static MMFAPI URL builder at the server and shares
 * one HTTP client and one header config that carries the accepted token. An answer with errors and
 * a path with nothing stored are both classed as server failures, while a closed server is a
 * network failure. The authentication check is also called directly on an errors array.
 */
package com.velvadex.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ua.zenvenix.TokenAuthenticationManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.velvadex.android.api.data.CourseLeaders;
import com.velvadex.android.api.data.CourseLocations;
import com.velvadex.android.api.data.RouteLeaders;
import com.velvadex.android.api.data.RouteCourses;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubs.server.ApiServer;

/**
 * The courses API (job 17) and the route leaderboard: signed-in GETs on the API base URL the
 * settings give, answered by the API stand-in with what the test stored.
 */
@RunWith(RobolectricTestRunner.class)
public class MMFAPICoursesTest {

    private ApiServer server;
    private OkHttpClient okHttpClient;
    private RequestHeadersConfig headersConfig;

    @Before
    public void setUp() throws Exception {
        MmfLogger.init(RuntimeEnvironment.getApplication());
        // Only requests that carry "user-token" are accepted, the same token the header config
        // below sends.
        server = new ApiServer("user-token"::equals).start();
        CustomUrlBuilder urlBuilder = new CustomUrlBuilder(RuntimeEnvironment.getApplication(),
                new AppConfig(RuntimeEnvironment.getApplication()));
        // The builder gets the server's base URL and is installed as MMFAPI's static builder; this
        // is redone in every setUp because a static field outlives each test.
        urlBuilder.setApiUrl(server.getBaseUrl());
        MMFAPI.urlBuilder = urlBuilder;
        okHttpClient = new OkHttpClient();
        // One header config for every request; it supplies the token the server checks.
        headersConfig = new RequestHeadersConfig("client-id", new TokenAuthenticationManager("user-token"));
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Stores the answer for a path with an authenticated PUT; any code other than 200 fails the
     * test before the request under test runs.
     */
    private void store(String path, String answer) throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + path)
                .header("Authorization", "Bearer user-token")
                .put(RequestBody.create(MediaType.parse("application/json"), answer)).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            assertEquals(200, response.code());
        }
    }

    private MMFAPICourses.LeaderboardRequest leaderboard(int courseId) {
        MMFAPICourses.LeaderboardRequest request = new MMFAPICourses.LeaderboardRequest(okHttpClient, headersConfig);
        // Only the course id varies between tests; the other parameters stay fixed.
        request.setParams(courseId, "16", 2026, 12, "all", 0, 0);
        return request;
    }

    @Test
    public void courseLeaderboardRouteCoursesAndMapAreReadFromTheServer() throws Exception {
        store("/api/0.1/courses/7/leaderboard.json", "{\"errors\": [], \"output\": {\"standings\": ["
                + "{\"user_id\": \"41\", \"display_name\": \"Ann\", \"rank\": 1, \"points\": 12.5, \"duration\": 300,"
                + " \"achievements\": [{\"short_name\": \"kom\"}]},"
                + "{\"user_id\": \"42\", \"display_name\": \"Bo\", \"rank\": 2, \"points\": 9, \"duration\": 320}]}}");
        ApiRequest.MMFAPIResponse response = leaderboard(7).execute();
        assertTrue(response.isSuccess());
        // A successful answer with an empty errors array is classed NO_FAIL.
        assertEquals(ApiRequest.RequestFail.NO_FAIL, ApiRequest.checkForNetworkFailure(response));
        CourseLeaders leaders = (CourseLeaders) response.getData();
        assertEquals(2, leaders.getStangingsSize());
        CourseLeaders.LeaderInfo first = leaders.getStandings().get(0);
        assertEquals("41", first.getUserId());
        assertEquals("Ann", first.getDisplayName());
        assertEquals(12.5, first.getPoints(), 0);
        assertEquals(300, first.getDuration(), 0);
        assertEquals("kom", first.getAchievements().get(0).getShortName());
        // The second standing has no achievements key and parses to an empty list, not null.
        assertTrue(leaders.getStandings().get(1).getAchievements().isEmpty());

        store("/api/0.1/courses.json", "{\"errors\": [], \"output\": {\"status\": \"pending\", \"courses\": ["
                + "{\"course_id\": 7, \"name\": \"Hill\", \"distance\": 1200.5, \"elevation_gain\": 40}]}}");
        MMFAPICourses.RouteCoursesRequest coursesRequest = new MMFAPICourses.RouteCoursesRequest(okHttpClient, headersConfig);
        // The answer is stored under the path alone, and the request for workout 99 still receives
        // it.
        coursesRequest.setWorkoutId(99L);
        RouteCourses routeCourses = (RouteCourses) coursesRequest.execute().getData();
        assertEquals("pending", routeCourses.getStatus());
        assertEquals(1, routeCourses.getCoursesSize());
        assertEquals(7, routeCourses.getCourse(0).getCourseId());
        assertEquals("Hill", routeCourses.getCourse(0).getCourseName());
        // The fractional distance keeps its part, 1200.5, and the integer gain 40 reads back as
        // 40.0.
        assertEquals(1200.5, routeCourses.getCourse(0).getDistance(), 0);
        assertEquals(40, routeCourses.getCourse(0).getGain(), 0);

        store("/api/0.1/courses/7/map.json", "{\"errors\": [], \"output\": {\"points\": ["
                + "{\"lat\": 51.5, \"lng\": -0.1, \"elevation\": 12}, {\"lat\": 51.6, \"lng\": -0.2, \"elevation\": 15}]}}");
        MMFAPICourses.LocsAndElevation map = new MMFAPICourses.LocsAndElevation(okHttpClient, headersConfig);
        map.setCourseId(7);
        CourseLocations locations = (CourseLocations) map.execute().getData();
        // Each point's lng becomes its longitude and its elevation becomes its altitude.
        assertEquals(2, locations.getLocationPoints().size());
        assertEquals(-0.2, locations.getLocationPoints().get(1).getLongitude(), 0);
        assertEquals(15, locations.getLocationPoints().get(1).getAltitude(), 0);
    }

    @Test
    public void answersWithErrorsAreServerFailuresAndASignedOutUserIsReported() throws Exception {
        // A non-empty errors array makes the response unsuccessful with null data, even though an
        // output object is present.
        store("/api/0.1/courses/8/leaderboard.json", "{\"errors\": [\"no such month\"], \"output\": {}}");
        ApiRequest.MMFAPIResponse response = leaderboard(8).execute();
        assertFalse(response.isSuccess());
        assertNull(response.getData());
        assertEquals(ApiRequest.RequestFail.SERVER_FAIL, ApiRequest.checkForNetworkFailure(response));

        store("/api/0.1/courses/9/leaderboard.json", "{\"errors\": [{\"code\": \"not_authenticated\"}]}");
        response = leaderboard(9).execute();
        // Inside a request, a not_authenticated error is classed as a plain server failure; its
        // specific code comes out through the direct check below.
        assertEquals(ApiRequest.RequestFail.SERVER_FAIL, ApiRequest.checkForNetworkFailure(response));
        try {
            MMFAPI.checkAuthenticationFailure(new org.json.JSONArray("[{\"code\": \"not_authenticated\"}]"));
            // This is an AssertionError, not a UaRequestFailedException, so the catch below does
            // not swallow it and the test fails if nothing was thrown.
            throw new AssertionError("a signed-out answer must throw");
        } catch (UaRequestFailedException e) {
            assertEquals(UaException.Code.NOT_AUTHENTICATED, e.getCode());
        }
    }

    @Test
    public void anAnswerNeverStoredFailsAndAnUnreachableServerIsANetworkFailure() {
        MMFAPICourses.LocsAndElevation map = new MMFAPICourses.LocsAndElevation(okHttpClient, headersConfig);
        map.setCourseId(5);
        // Course 5 has nothing stored, so the request gets null data and a server failure.
        ApiRequest.MMFAPIResponse response = map.execute();
        assertNull(response.getData());
        assertEquals(ApiRequest.RequestFail.SERVER_FAIL, ApiRequest.checkForNetworkFailure(response));

        // Once the server is closed the next request cannot connect, and that is classed as a
        // network failure rather than a server failure.
        server.close();
        response = leaderboard(7).execute();
        assertNull(response.getData());
        assertEquals(ApiRequest.RequestFail.NETWORK_FAIL, ApiRequest.checkForNetworkFailure(response));
    }

    @Test
    public void routeLeaderboardIsReadFromTheServer() throws Exception {
        store("/api/0.1/routes/31/leaderboard.json", "{\"errors\": [], \"output\": {\"leaders\": ["
                + "{\"user_id\": \"41\", \"display_name\": \"Ann\", \"time\": 1500, \"pace\": 3.2, \"date\": \"2026-05-04\"}]}}");
        MMFAPIRoutes.RouteLeaderboard request = new MMFAPIRoutes.RouteLeaderboard(okHttpClient, headersConfig);
        request.setRouteId(31L);
        ApiRequest.MMFAPIResponse response = request.execute();
        assertTrue(response.isSuccess());
        RouteLeaders leaders = (RouteLeaders) response.getData();
        assertEquals(1, leaders.getLeaderSize());
        assertEquals("Ann", leaders.getLeader(0).getDisplayName());
        assertEquals(1500, leaders.getLeader(0).getTime(), 0);
        assertEquals(3.2, leaders.getLeader(0).getPace(), 0);
        // The expected text uses the app's date format; GregorianCalendar counts months from zero,
        // so month 4 is the fifth month, which matches the stored date.
        assertEquals(android.text.format.DateFormat.getDateFormat(RuntimeEnvironment.getApplication())
                        .format(new java.util.GregorianCalendar(2026, 4, 4).getTime()),
                leaders.getLeader(0).getDate().getDisplayDate(RuntimeEnvironment.getApplication()));
    }
}
