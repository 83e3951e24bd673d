package com.velvadex.android.dal.workouts;

import com.velvadex.android.api.MMFAPIParameters;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.Retriever;
import com.velvadex.android.dal.ServerRequest;
import com.velvadex.android.social.SocialManager;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.workout.Workout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

/**
 * Asks the app's API to share a saved workout to the chosen networks with the user's message:
 * POSTs {share_on_facebook, share_on_twitter, share_message, workout_url} as the signed-in user
 * to api/0.1/workout/{id}/share/ on the API host. The server posts with the account's linked
 * tokens. The callback gets true when the server took the share, false when it refused it, and
 * an error when the call failed.
 */
public class ShareWorkoutRetriever extends Retriever<Void, Boolean, SocialManager.ShareWorkoutCallback> {

    /** The app's versioned API under the API base URL. */
    private static final String API_PATH = "/api/0.1/";
    private static final String METHOD_SHARE = "/share/";
    /** The shared post's link: the workout's page on the app's web site. */
    private static final String WORKOUT_URL = "workout_url";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String hostCanon;
    private final Workout workout;
    private final boolean facebook;
    private final boolean twitter;
    private final String message;

    /**
     * @param hostCanon the app's canonical web host, for the link to the workout's page
     */
    public ShareWorkoutRetriever(String hostCanon, Workout workout, boolean facebook, boolean twitter, String message) {
        this.hostCanon = hostCanon;
        this.workout = workout;
        this.facebook = facebook;
        this.twitter = twitter;
        this.message = message;
    }

    @Override
    protected Boolean retrieveData(Void param) {
        String workoutId = workout.getRef().getId();
        Response response = null;
        try {
            JSONObject body = new JSONObject()
                    .put(MMFAPIParameters.SHARE_ON_FACEBOOK, facebook)
                    .put(MMFAPIParameters.SHARE_ON_TWITTER, twitter)
                    .put(MMFAPIParameters.SHARE_MESSAGE, message)
                    .put(WORKOUT_URL, "https://www." + hostCanon + "/" + MMFAPIParameters.API_PART_WORKOUT + workoutId);
            String url = ServerRequest.getUrlBuilder().getBaseUrl() + API_PATH + MMFAPIParameters.API_PART_WORKOUT + workoutId + METHOD_SHARE;
            Request.Builder request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString()));
            ServerRequest.getRequestHeadersConfig().configure(request, AuthenticationType.USER, null);
            response = ServerRequest.getOkHttpClient().newCall(request.build()).execute();
            int code = response.code();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_CREATED) {
                MmfLogger.error("ShareWorkoutRetriever - share refused, response code " + code);
                return false;
            }
            return true;
        } catch (IOException | UaException | JSONException e) {
            // Reaches the callback as onDataError.
            throw new IllegalStateException("ShareWorkoutRetriever - share failed", e);
        } finally {
            Util.closeQuietly(response);
        }
    }
}
