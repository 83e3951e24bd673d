/*
 * Fetches a route's leaderboard from the app's own API as the signed-in user. setRouteId must come
 * before execute, which builds the URL, adds user authentication headers, makes a blocking call,
 * and wraps the answer's output tree in RouteLeaders. Every failure is recorded on the returned
 * response and never thrown.
 */
package com.velvadex.android.api;

import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.velvadex.android.api.data.RouteLeaders;
import com.velvadex.android.common.MmfLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.HttpURLConnection;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Route requests of the app's own API.
 */
public class MMFAPIRoutes extends MMFAPI {

    private static final String METHOD_LEADERBOARD = "leaderboard.json";

    /**
     * Gets a route's leaderboard, routes/{id}/leaderboard.json, as the signed-in user. Failures
     * are recorded on the response, never thrown.
     */
    public static class RouteLeaderboard implements ApiRequest.MMFAPIRequest {

        private final OkHttpClient okHttpClient;
        private final RequestHeadersConfig requestHeadersConfig;

        private Long routeId;

        @Inject
        public RouteLeaderboard(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig) {
            this.okHttpClient = okHttpClient;
            this.requestHeadersConfig = requestHeadersConfig;
        }

        public void setRouteId(Long routeId) {
            this.routeId = routeId;
        }

        @Override
        public ApiRequest.MMFAPIResponse execute() {
            ApiRequest.MMFAPIResponse apiResponse = new ApiRequest.MMFAPIResponse();
            // Declared outside the try so the finally block can close it; it stays null if the
            // call was never made.
            Response response = null;
            try {
                MMFAPIParameters params = new MMFAPIParameters("json");
                // For route 12 this gives the API base URL, then /api/0.1/, then the routes
                // domain, then 12/leaderboard.json, followed by the query.
                String url = composeUrlMobile(MMFAPIParameters.MOBILE_ROUTES, METHOD_LEADERBOARD, routeId, params.getParameters());
                Request.Builder request = new Request.Builder().url(url).get();
                requestHeadersConfig.configure(request, AuthenticationType.USER, null);

                response = okHttpClient.newCall(request.build()).execute();
                apiResponse.setHttpCode(response.code());
                // Any other code leaves the data null; isSuccess then fails and
                // checkForNetworkFailure reports SERVER_FAIL.
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    JSONObject json = (JSONObject) new JSONTokener(inputStreamToString(response.body().byteStream())).nextValue();
                    // A missing "errors" array throws JSONException, which the catch below records
                    // as 404.
                    JSONArray errors = json.getJSONArray("errors");
                    if (errors.length() == 0 && json.has("output")) {
                        apiResponse.setData(new RouteLeaders(parseJsonObject(json.getJSONObject("output"), "", 0)));
                    } else {
                        // A not-authenticated error throws here, before the 400 is set, and the
                        // generic catch records it.
                        checkAuthenticationFailure(errors);
                        // 400 marks the answer as failed even though the server sent 200.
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
            return apiResponse;
        }
    }
}
