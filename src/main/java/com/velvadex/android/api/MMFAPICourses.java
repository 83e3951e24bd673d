/*
 * Wraps four course calls to the mobile API as request objects that Dagger builds with an OkHttp
 * client and a header configurer; callers then fill them in through setters and run them
 * synchronously with execute. Each execute builds query parameters with MMFAPIParameters, composes
 * the URL through inherited MMFAPI helpers, adds user authentication headers and sends a GET, then
 * turns a 200 JSON body into a data object placed on an MMFAPIResponse. Exceptions are caught,
 * logged and stored on the response instead of being thrown, and the OkHttp response is closed in
 * a finally block on every path.
 */
package com.velvadex.android.api;

import com.velvadex.android.api.data.CourseInfo;
import com.velvadex.android.api.data.CourseLeaders;
import com.velvadex.android.api.data.CourseLocations;
import com.velvadex.android.api.data.CourseUserHistory;
import com.velvadex.android.api.data.RouteCourses;
import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MMFAPICourses extends MMFAPI {

    /**
     * Domain and method names are passed separately to composeUrlMobile together with the course
     * id; the route lookup uses its own courses.json path instead.
     */
    private static final String DOMAIN_COURSES = "courses";

    private static final String METHOD_MAP = "map.json";
    private static final String METHOD_USER_HISTORY = "user_history.json";
    private static final String METHOD_LEADERBOARD = "leaderboard.json";

    /**
     * Gets course leaderboard.
     * A null or "all" gender and zero ages leave those filters out of the request.
     */
    public static class LeaderboardRequest implements ApiRequest.MMFAPIRequest {

        /**
         * Supplied by Dagger; execute relies on both being set.
         */
        private OkHttpClient okHttpClient;
        private RequestHeadersConfig requestHeadersConfig;

        /**
         * All filters keep their defaults (0 or null) until setParams is called, and execute sends
         * whatever is stored at that moment.
         */
        private int courseId;
        private String activityTypeId;
        private int year;
        private int month;
        private String gender;
        private int minAge;
        private int maxAge;

        @Inject
        public LeaderboardRequest(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig) {
            this.okHttpClient = okHttpClient;
            this.requestHeadersConfig = requestHeadersConfig;
        }

        public void setParams(int courseId, String activityTypeId, int year, int month, String gender, int minAge, int maxAge) {
            this.courseId = courseId;
            this.year = year;
            this.month = month;
            this.activityTypeId = activityTypeId;
            this.gender = gender;
            this.minAge = minAge;
            this.maxAge = maxAge;
        }

        @SuppressWarnings("resource")
        @Override
        public ApiRequest.MMFAPIResponse execute() {
            ApiRequest.MMFAPIResponse apiResponse = new ApiRequest.MMFAPIResponse();
            CourseLeaders retval = null;

            Response response = null;

            try {
                // The constructor argument stores "json" under the "o" key, so the request carries
                // both "o" and "output" set to json; year and month are always sent, even when
                // they are 0.
                MMFAPIParameters params = new MMFAPIParameters("json")
                        .put("output", "json")
                        .put("activity_type_id", activityTypeId)
                        .put("year", year)
                        .put("month", month);
                // A gender of "all" is treated like null and sends no people filter, so for
                // example "M" is sent as people=M while "all" is dropped.
                if (gender != null && !gender.equals("all")) {
                    params.put("people", gender);
                }
                // Zero means no bound: min 0 and max 40 sends only max_age=40.
                if (minAge != 0) {
                    params.put("min_age", minAge);
                }
                if (maxAge != 0) {
                    params.put("max_age", maxAge);
                }

                // The int course id is boxed to a Long to match the composeUrlMobile overload that
                // takes an id.
                String url = composeUrlMobile(DOMAIN_COURSES, METHOD_LEADERBOARD, Long.valueOf(courseId), params.getParameters());
                Request.Builder request = new Request.Builder().url(new URL(url)).get();
                // Adds the user authentication headers to the builder before it is built; the
                // third argument is passed as null.
                requestHeadersConfig.configure(request, AuthenticationType.USER, null);

                // Make and send the request.
                response = okHttpClient.newCall(request.build()).execute();

                // Any status other than 200 skips parsing and sets no HTTP code on the response,
                // so data stays null.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    InputStream is = response.body().byteStream();

                    // The cast expects a top-level object; an array body throws
                    // ClassCastException, which falls to the generic catch.
                    JSONObject json = (JSONObject) new JSONTokener(inputStreamToString(is)).nextValue();
                    // A body with no "errors" array throws JSONException here, and the response
                    // reports 404.
                    JSONArray errors = json.getJSONArray("errors");
                    // Success needs both an empty errors array and an "output" key; an empty
                    // errors array without output still goes to the 400 branch.
                    if (errors.length() == 0 && json.has("output")) {
                        OutputNode output = parseJsonObject(json.getJSONObject("output"), "", 0);
                        apiResponse.setHttpCode(HttpURLConnection.HTTP_OK);
                        retval = new CourseLeaders(output);
                    } else {
                        // checkAuthenticationFailure runs before the 400 code is set, so it sees
                        // the raw server errors.
                        checkAuthenticationFailure(errors);
                        apiResponse.setHttpCode(HttpURLConnection.HTTP_BAD_REQUEST);
                        MmfLogger.error("errors=" + errors.toString());
                    }
                }
            } catch (JSONException je) {
                apiResponse.setHttpCode(HttpURLConnection.HTTP_NOT_FOUND);
                apiResponse.setServerException(je);
                MmfLogger.error("", je);
            } catch (Exception e) {
                apiResponse.setServerException(e);
                MmfLogger.error("", e);
            } finally {
                Util.closeQuietly(response);
            }

            // Set on every path, so data is null unless the success branch ran.
            apiResponse.setData(retval);
            return apiResponse;
        }
    }

    /**
     * Get course info for a route
     */
    public static class RouteCoursesRequest implements ApiRequest.MMFAPIRequest {

        private OkHttpClient okHttpClient;
        private RequestHeadersConfig requestHeadersConfig;

        /**
         * routeId and workoutId are boxed so that null can mean "not given".
         */
        private Long routeId;
        private Long workoutId;
        private int thumbnailPixelSize;

        @Inject
        public RouteCoursesRequest(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig) {
            this.okHttpClient = okHttpClient;
            this.requestHeadersConfig = requestHeadersConfig;
        }

        /**
         * These constructors set only the query fields and leave the client and header config
         * unset.
         */
        public RouteCoursesRequest(Long routeId, int thumbnailMdpiSize) {
            this.routeId = routeId;
            this.thumbnailPixelSize = thumbnailMdpiSize;
        }

        public RouteCoursesRequest(Long routeId, Long workoutId, int thumbnailMdpiSize) {
            this.routeId = routeId;
            this.workoutId = workoutId;
            this.thumbnailPixelSize = thumbnailMdpiSize;
        }

        public void setRouteId(Long routeId) {
            this.routeId = routeId;
        }

        public void setWorkoutId(Long workoutId) {
            this.workoutId = workoutId;
        }

        public void setThumbnailPixelSize(int thumbnailPixelSize) {
            this.thumbnailPixelSize = thumbnailPixelSize;
        }

        @SuppressWarnings("resource")
        @Override
        public ApiRequest.MMFAPIResponse execute() {
            ApiRequest.MMFAPIResponse apiResponse = new ApiRequest.MMFAPIResponse();
            RouteCourses retval = null;

            Response response = null;

            try {
                // compose the request

                MMFAPIParameters params = new MMFAPIParameters("json")
                        .put("output", "json")
                        .put("thumbnail", "True")
                        .put("thumbnail_width", thumbnailPixelSize)
                        .put("thumbnail_height", thumbnailPixelSize);

                // A workout id takes precedence: with both set, only workout_id is sent and
                // route_id is left out.
                if (workoutId != null) {
                    params.put("workout_id", workoutId);
                } else {
                    // If routeId is also null, the Object overload of put stores a null value
                    // under route_id.
                    params.put("route_id", routeId);
                }


                // This overload takes a full method name and no id, unlike the other three
                // requests.
                String url = composeUrlMobile("courses.json", params.getParameters());
                Request.Builder request = new Request.Builder().url(url).get();
                requestHeadersConfig.configure(request, AuthenticationType.USER, null);

                // Make and send the request.
                response = okHttpClient.newCall(request.build()).execute();

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    InputStream is = response.body().byteStream();


                    JSONObject json = (JSONObject) new JSONTokener(inputStreamToString(is)).nextValue();
                    JSONArray errors = json.getJSONArray("errors");
                    if (errors.length() == 0 && json.has("output")) {
                        OutputNode output = parseJsonObject(json.getJSONObject("output"), "", 0);
                        apiResponse.setHttpCode(HttpURLConnection.HTTP_OK);

                        // parse the output

                        retval = new RouteCourses(routeId);
                        // Each child of the "courses" node becomes one CourseInfo, in the order
                        // they were parsed.
                        List<OutputNode> courseNodes = output.find("courses").getChildren();
                        for (OutputNode courseNode : courseNodes) {
                            CourseInfo course = new CourseInfo(courseNode);
                            retval.addCourse(course);
                        }

                        // parse status

                        OutputNode statusNode = output.find("status");
                        // The status node is optional; without it the status on the result is
                        // never set.
                        if (statusNode != null) {
                            String status = statusNode.getValue();
                            retval.setStatus(status);
                        }

                    } else {
                        checkAuthenticationFailure(errors);
                        apiResponse.setHttpCode(HttpURLConnection.HTTP_BAD_REQUEST);
                        MmfLogger.error("errors=" + errors.toString());
                    }
                }
            } catch (JSONException je) {
                apiResponse.setHttpCode(HttpURLConnection.HTTP_NOT_FOUND);
                apiResponse.setServerException(je);
                MmfLogger.error("", je);
            } catch (Exception e) {
                apiResponse.setServerException(e);
                MmfLogger.error("", e);
            } finally {
                Util.closeQuietly(response);
            }

            apiResponse.setData(retval);
            return apiResponse;
        }
    }

    /**
     * Gets the course locations and elevations
     */
    public static class LocsAndElevation implements ApiRequest.MMFAPIRequest {

        private OkHttpClient okHttpClient;
        private RequestHeadersConfig requestHeadersConfig;

        private int courseId;

        @Inject
        public LocsAndElevation(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig) {
            this.okHttpClient = okHttpClient;
            this.requestHeadersConfig = requestHeadersConfig;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        @SuppressWarnings("resource")
        @Override
        public ApiRequest.MMFAPIResponse execute() {
            ApiRequest.MMFAPIResponse apiResponse = new ApiRequest.MMFAPIResponse();
            CourseLocations courseLocs = null;
            MethodResult methodResult;

            Response response = null;

            // Declared outside the try block so the catch can include it in the log message; it
            // stays empty if composing the URL fails.
            String url = "";
            try {
                // compose the request

                MMFAPIParameters params = new MMFAPIParameters();

                url = composeUrlMobile(DOMAIN_COURSES, METHOD_MAP, Long.valueOf(courseId), params.getParameters());
                Request.Builder request = new Request.Builder().url(new URL(url)).get();
                requestHeadersConfig.configure(request, AuthenticationType.USER, null);

                // Make and send the request.
                response = okHttpClient.newCall(request.build()).execute();
                // Unlike the leaderboard and route requests, every status code is recorded here,
                // not only 200.
                apiResponse.setHttpCode(response.code());
                // Passes true for any status other than 200, such as 404 or 500.
                apiResponse.setServerStatus(response.code() != HttpURLConnection.HTTP_OK);

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    InputStream is = response.body().byteStream();

                    // Parsing, including the check for server-side errors, is left to the shared
                    // MMFAPI.parseJson helper.
                    methodResult = MMFAPI.parseJson(is, null);

                    if (!methodResult.hasFailed()) {
                        OutputNode output = methodResult.getOutput();
                        // CourseLocations receives the course id from the request, since the
                        // parsed output is passed in separately.
                        courseLocs = new CourseLocations(courseId, output);
                        apiResponse.setData(courseLocs);
                    }
                }
            } catch (Exception e) {
                // JSON errors land here as well, so they are stored without the 404 code that the
                // other requests set.
                apiResponse.setServerException(e);
                MmfLogger.error("Error getting course locs: " + url, e);
            } finally {
                Util.closeQuietly(response);
            }

            return apiResponse;
        }
    }

    /**
     * Gets user's workout history on a course
     */
    public static class UserHistory implements ApiRequest.MMFAPIRequest {

        private OkHttpClient okHttpClient;
        private RequestHeadersConfig requestHeadersConfig;

        private int courseId;
        private String activityTypeId;

        @Inject
        public UserHistory(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig) {
            this.okHttpClient = okHttpClient;
            this.requestHeadersConfig = requestHeadersConfig;
        }

        public void setParams(int courseId, String activityTypeId) {
            this.courseId = courseId;
            this.activityTypeId = activityTypeId;
        }

        @Override
        public ApiRequest.MMFAPIResponse execute() {
            ApiRequest.MMFAPIResponse apiResponse = new ApiRequest.MMFAPIResponse();

            String url = "";
            Response response = null;

            try {
                // compose the request

                MMFAPIParameters params = new MMFAPIParameters();
                // A null activity type goes through the String overload and is stored as a null
                // value.
                params.put("activity_type_id", activityTypeId);

                url = composeUrlMobile(DOMAIN_COURSES, METHOD_USER_HISTORY, Long.valueOf(courseId), params.getParameters());
                Request.Builder request = new Request.Builder().url(new URL(url)).get();
                requestHeadersConfig.configure(request, AuthenticationType.USER, null);

                // Make and send the request.
                response = okHttpClient.newCall(request.build()).execute();
                // The HTTP code and server status are set before the body is read, so they are
                // present even when parsing fails.
                apiResponse.setHttpCode(response.code());
                apiResponse.setServerStatus(response.code() != HttpURLConnection.HTTP_OK);

                if (response.code() == HttpURLConnection.HTTP_OK) {
                    InputStream is = response.body().byteStream();

                    MethodResult methodResult = MMFAPI.parseJson(is, null);
                    if (!methodResult.hasFailed()) {
                        OutputNode output = methodResult.getOutput();

                        // Data is set only when parseJson reports no failure; otherwise the
                        // response carries just the code and status.
                        CourseUserHistory history = new CourseUserHistory(output);
                        apiResponse.setData(history);
                    }
                }
            } catch (Exception e) {
                apiResponse.setServerException(e);
                MmfLogger.error("Error getting course user history: " + url, e);
            } finally {
                Util.closeQuietly(response);
            }

            return apiResponse;
        }
    }
}
