/*
 * Drives Facebook login, publish-permission checks and feed posting through FacebookSdkWrapper,
 * and reports every outcome to the SocialManager handler interfaces. An activity first calls
 * registerActivityForSocial to get a registration that carries a headless helper fragment, and
 * login flows take that registration. Before each login flow starts, its callback is registered on
 * the wrapper. A successful read login triggers a Graph "me" request, and its JSON becomes a
 * SocialLoginInfo. Sharing a workout refreshes the token, asks for publish permission if it is
 * missing, uploads any newly granted token to the server, and then runs ShareWorkoutRetriever. The
 * sendTokenToServerTask field is shared state that allows only one token upload at a time.
 */
package com.velvadex.android.social.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginResult;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.auth.CustomAuthenticationManager;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.ShareWorkoutRetriever;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.social.SocialNetwork;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.internal.ImageUrlImpl;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.ua.zenvenix.user.UserListImpl;
import com.ua.zenvenix.workout.Workout;

import io.uacf.core.api.UacfApiException;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookManager
{
    /**
     * Graph path that shareMessage POSTs to with the message and the optional link.
     */
    private static final String FACEBOOK_FEED_GRAPH_PATH = "me/feed";
    /**
     * Field list sent with the "me" request in requestLoginInfo; MyLoginInfoGraphUserCallback
     * reads these same keys back.
     */
    private static final String USER_FIELDS = "id, first_name, last_name, name, birthday, email, gender";

    /**
     * Read permissions asked for at login; MyLoginStatusCallback fails the login unless the
     * granted set contains all four.
     */
    private static final List<String> LOGIN_PERMISSIONS = Arrays.asList("public_profile", "user_friends", "user_birthday", "email");
    /**
     * hasPublishToken needs all of these, and checkPublishPermission requests them when any are
     * missing.
     */
    public static final List<String> PUBLISH_PERMISSIONS = Arrays.asList("publish_actions");

    @Inject
    AppConfig appConfig;

	/**
	 * Every token, permission, login and graph call goes through this wrapper, and each login flow
	 * registers its callback on it first.
	 */
	@Inject
    FacebookSdkWrapper facebookSdkWrapper;

    /**
     * Used only by MySendTokenToServerTask, to send the Facebook token to the server.
     */
    @Inject
    CustomAuthenticationManager authenticationManager;

	/**
	 * Handle that an activity gets from registerActivityForSocial and passes back into login and
	 * ensurePublishToken.
	 */
	public class FacebookActivityRegistration
    {
		public FacebookManagerFragmentHelper fragment;
	}

    public FacebookActivityRegistration registerActivityForSocial(HostActivity hostActivity)
    {
        FacebookActivityRegistration reg = new FacebookActivityRegistration();
        // Looking the fragment up by tag means a second registration from the same activity reuses
        // the fragment already added instead of stacking another one; the tag has to match the one
        // used in add below.
        reg.fragment = (FacebookManagerFragmentHelper) hostActivity.getSupportFragmentManager().findFragmentByTag("FacebookManagerFragment");
        if (reg.fragment == null)
        {
            reg.fragment = new FacebookManagerFragmentHelper();
            hostActivity.getSupportFragmentManager().beginTransaction().add(reg.fragment, "FacebookManagerFragment").commit();
        }
        return reg;
    }

	/**
	 * Checks connectivity with the fragment's context before any SDK call, then registers the
	 * callback before starting the login, so the result goes to MyLoginStatusCallback.
	 */
	public void login(FacebookActivityRegistration reg, SocialManager.SocialLoginHandler responseHandler) throws UaException
    {
        MmfLogger.info("FacebookManager.login() called");
        Precondition.isConnected(reg.fragment.getContext());

        facebookSdkWrapper.registerCallback(new MyLoginStatusCallback(responseHandler));
        facebookSdkWrapper.logInWithReadPermissions(reg, LOGIN_PERMISSIONS);
    }

    public boolean isLoggedIn()
    {
        // Any token counts as logged in; expiry and permissions are not checked here.
        return facebookSdkWrapper.getAccessToken() != null;
    }

    public boolean hasPublishToken()
    {
        // The isLoggedIn check short-circuits first, so getPermissions is never called on a null
        // token.
        return isLoggedIn() && getAccessToken().getPermissions().containsAll(PUBLISH_PERMISSIONS);
    }

	/**
	 * Interactive variant: refreshes the token first, and MyAccessTokenRefreshCallback then either
	 * succeeds at once or starts a publish-permission login through reg.
	 */
	public void ensurePublishToken(FacebookActivityRegistration reg, SocialManager.SocialEnsurePublishHandler responseHandler)
    {
        facebookSdkWrapper.refreshAccessToken(new MyAccessTokenRefreshCallback(reg, responseHandler));
    }

    /**
     * Non-interactive variant: it fails only when the permissions are known and lack
     * publish_actions. For example, granted {public_profile, email} fails and turns off
     * post-on-finish for Facebook, while null permissions fall through to onSuccess.
     */
    public void ensurePublishToken(SocialManager.SocialEnsurePublishHandler responseHandler)
    {
        if (getPermissions() != null && !hasPublishToken())
        {
            UserInfo.setSocialPostOnFinish(SocialNetwork.FACEBOOK, false);
            responseHandler.onFailed("FacebookManager ensurePublishToken - no publish permission");
        }
        else
        {
            responseHandler.onSuccess();
        }
    }

    private Collection<String> getPermissions()
    {
        return facebookSdkWrapper.getPermissions();
    }
	
	protected AccessToken getAccessToken()
    {
		MmfLogger.debug("FacebookManager FB AccessToken request");
		return facebookSdkWrapper.getAccessToken();
	}
	
	/**
	 * Chain: token refresh, then a publish-permission check (and a login plus token upload if
	 * needed), then requestShareWorkout from the adapter handler's onSuccess.
	 */
	public void shareWorkout(FacebookActivityRegistration reg, Workout workout, String message, SocialManager.SocialShareWorkoutHandler responseHandler)
    {
        ensurePublishToken(reg, new MyShareWorkoutSocialEnsurePublishHandler(workout, message, responseHandler));
	}

    /**
     * Posts a message with an optional link to the user's feed; handler may be null, and without a
     * publish token no request is sent.
     */
    public void shareMessage(String message, String uri, SocialManager.SocialShareMessageHandler handler)
    {
        if (hasPublishToken())
        {
            Bundle params = new Bundle();
            params.putString("message", message);

            if (uri != null)
            {
                params.putString("link", uri);
            }

            facebookSdkWrapper.graphRequest(FACEBOOK_FEED_GRAPH_PATH, params, HttpMethod.POST, new MyGraphRequestCallback(handler));
        }
        else
        {
            MmfLogger.warn("FacebookManager shareMessage failed. No session or permission.");

            if (handler != null)
            {
                handler.onFailure("FacebookManager shareMessage failed. No session or permission.");
            }
        }
    }

    /**
     * Expects {"data":[{"id":..,"name":..},...]} and builds one user per entry. A null json never
     * calls fetchCallback. A missing data, id or name raises JSONException, and the callback then
     * gets a null list with SERVER_ERROR.
     */
    public void parseFacebookFriends(JSONObject json, FetchCallback<EntityList<User>> fetchCallback)
    {
        if (json != null)
        {
            try
            {
                JSONArray jArray = json.getJSONArray("data");

                UserListImpl userList = new UserListImpl();
                for (int i=0; i < jArray.length(); i++)
                {
                    JSONObject jObject = jArray.getJSONObject(i);

                    UserImpl temp = new UserImpl();
                    temp.setDisplayName(jObject.get("name").toString());
                    temp.setId(jObject.getString("id"));

                    ImageUrlImpl imageUrl = new ImageUrlImpl();
                    // Builds picture URLs from the id alone, with no extra request; the medium
                    // size uses the Graph "square" type.
                    imageUrl.setLarge(String.format("https://graph.facebook.com/%s/picture?type=large",temp.getId()));
                    imageUrl.setMedium(String.format("https://graph.facebook.com/%s/picture?type=square",temp.getId()));
                    imageUrl.setSmall(String.format("https://graph.facebook.com/%s/picture?type=small",temp.getId()));
                    temp.setUserProfilePhoto(imageUrl);
                    userList.add(temp);
                }
                fetchCallback.onFetched(userList, null);
            }
            catch (JSONException e)
            {
                MmfLogger.error("FacebookManager JSON Error parsing Facebook friends", e);
                fetchCallback.onFetched(null, new UaRequestFailedException(UaException.Code.SERVER_ERROR));
            }
        }
    }

    /**
     * Logs out and clears the start, interval and finish auto-post flags only when a token exists;
     * the handler is told success either way.
     */
    public void removeTokens(SocialManager.SocialRemoveTokensHandler responseHandler)
    {
        if (isLoggedIn())
        {
            facebookSdkWrapper.logOut();
            UserInfo.setSocialPostOnFinish(SocialNetwork.FACEBOOK, false);
            UserInfo.setSocialPostOnInterval(SocialNetwork.FACEBOOK, false);
            UserInfo.setSocialPostOnStart(SocialNetwork.FACEBOOK, false);
        }

        if (responseHandler != null)
        {
            responseHandler.onSuccess();

            // onFinish is called only when the handler object also implements the verbose subtype.
            if (responseHandler instanceof SocialManager.VerboseSocialEnsurePublishHandler)
            {
                ((SocialManager.VerboseSocialEnsurePublishHandler) responseHandler).onFinish();
            }
        }
    }

    /**
     * Sends an async "me" request with the current token and USER_FIELDS; the result goes to
     * MyLoginInfoGraphUserCallback.
     */
    private void requestLoginInfo(SocialManager.SocialLoginHandler responseHandler)
    {
        // get login info
        GraphRequest request = GraphRequest.newMeRequest(getAccessToken(), new MyLoginInfoGraphUserCallback(responseHandler));
        Bundle parameters = new Bundle();
        parameters.putString("fields", USER_FIELDS);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void requestShareWorkout(Workout workout, String message, SocialManager.SocialShareWorkoutHandler responseHandler)
    {
        // Uses the configured host canon; the retriever's result reaches
        // MyShareWorkoutShareWorkoutCallback as a Boolean.
        ShareWorkoutRetriever retriever = new ShareWorkoutRetriever(appConfig.getHostCanon(), workout, true, false, message);
        retriever.setCallback(new MyShareWorkoutShareWorkoutCallback(responseHandler));
        retriever.execute();
    }

    /**
     * Converts the publish-permission outcome into the share step: success starts the share,
     * failure adds a prefix to the reason, and retry hands back the original message.
     */
    private class MyShareWorkoutSocialEnsurePublishHandler implements SocialManager.SocialEnsurePublishHandler
    {
        private Workout workout;
        private String message;
        private SocialManager.SocialShareWorkoutHandler responseHandler;

        public MyShareWorkoutSocialEnsurePublishHandler(Workout workout, String message, SocialManager.SocialShareWorkoutHandler responseHandler)
        {
            this.workout = workout;
            this.message = message;
            this.responseHandler = responseHandler;
        }

        @Override
        public void onSuccess()
        {
            requestShareWorkout(workout, message, responseHandler);
        }

        @Override
        public void onFailed(String reason)
        {
            responseHandler.onFailed("FacebookManager MyShareWorkoutSocialEnsurePublishHandler - onFailed. Failed to share workout - " + reason);
        }

        @Override
        public void onRetry()
        {
            responseHandler.onRetry(message);
        }
    }

    /**
     * Maps the retriever's result onto the share handler and sends onFinish after either outcome
     * when the handler is verbose.
     */
    private class MyShareWorkoutShareWorkoutCallback implements SocialManager.ShareWorkoutCallback
    {
        private SocialManager.SocialShareWorkoutHandler responseHandler;

        public MyShareWorkoutShareWorkoutCallback(SocialManager.SocialShareWorkoutHandler responseHandler)
        {
            this.responseHandler = responseHandler;
        }

        @Override
        public void onDataReceived(Boolean data)
        {
            // Only Boolean.TRUE counts as success; the null check prevents an unboxing
            // NullPointerException, and false or null both report failure.
            if (data != null && data)
            {
                responseHandler.onSuccess();
            }
            else
            {
                responseHandler.onFailed("FacebookManager MyShareWorkoutShareWorkoutCallback - onDataReceived. No data received");
            }

            if (responseHandler instanceof SocialManager.VerboseSocialEnsurePublishHandler)
            {
                ((SocialManager.VerboseSocialEnsurePublishHandler) responseHandler).onFinish();
            }
        }

        @Override
        public void onDataError(int response)
        {
            // The HTTP-style response code goes into the failure text, because the handler takes
            // only a string.
            responseHandler.onFailed("FacebookManager MyShareWorkoutShareWorkoutCallback - failed to shareworkout, Dataerror. response code " + response);

            if (responseHandler instanceof SocialManager.VerboseSocialEnsurePublishHandler)
            {
                ((SocialManager.VerboseSocialEnsurePublishHandler) responseHandler).onFinish();
            }
        }
    }

    /**
     * Handles the read-permission login result that the wrapper's registered callback receives.
     */
    public class MyLoginStatusCallback implements FacebookCallback<LoginResult>
    {
        private SocialManager.SocialLoginHandler responseHandler;

        public MyLoginStatusCallback(SocialManager.SocialLoginHandler responseHandler)
        {
            this.responseHandler = responseHandler;
        }

        @Override
        public void onSuccess(LoginResult loginResult)
        {
            MmfLogger.debug("FacebookManager MyLoginStatusCallback. Login success. token= " + getAccessToken());

            // Reads the granted permissions from the wrapper, not from loginResult. For example,
            // if the user declines user_birthday, containsAll is false and the login fails without
            // a "me" request.
            if (getPermissions() != null && getPermissions().containsAll(LOGIN_PERMISSIONS))
            {
                requestLoginInfo(responseHandler);
            }
            else
            {
                MmfLogger.warn("FacebookManager MyLoginStatusCallback - required permissions not granted.");
                responseHandler.onFailed("FacebookManager MyLoginStatusCallback - required permissions not granted.");
            }
        }

        @Override
        public void onCancel()
        {
            MmfLogger.warn("FacebookManager MyLoginStatusCallback cancelled.");
            responseHandler.onCancelled();
        }

        @Override
        public void onError(FacebookException error)
        {
            MmfLogger.error("FacebookManager MyLoginStatusCallback failed. token=" + getAccessToken(), error);
            responseHandler.onFailed("FacebookManager MyLoginStatusCallback failed.");
        }
    }

    /**
     * FacebookCallback used for call back after checking for publish permission
     */
    private class MyPublishTokenStatusCallback implements FacebookCallback<LoginResult>
    {
        private SocialManager.SocialEnsurePublishHandler responseHandler;

        public MyPublishTokenStatusCallback(SocialManager.SocialEnsurePublishHandler responseHandler)
        {
            this.responseHandler = responseHandler;
        }

        @Override
        public void onSuccess(LoginResult loginResult)
        {
            // The handler is not told anything yet; success is reported only after the new token
            // reaches the server.
            sendSocialTokensToServer(responseHandler);
        }

        @Override
        public void onCancel()
        {
            responseHandler.onFailed("FacebookManager MyPublishTokenStatusCallback cancelled");
            MmfLogger.warn("FacebookManager MyPublishTokenStatusCallback cancelled.");
            cleanUp();
        }

        @Override
        public void onError(FacebookException error)
        {
            MmfLogger.error("FacebookManager MyPublishTokenStatusCallback failed. token=" + getAccessToken(), error);
            responseHandler.onFailed("FacebookManager MyPublishTokenStatusCallback failed - " + error.getMessage());
            cleanUp();
        }

        /**
         * Drops the handler once a failure has been reported.
         */
        private void cleanUp()
        {
            responseHandler = null;
        }
    }

    /**
     * Both refresh outcomes lead to checkPublishPermission, so a failed refresh is logged but does
     * not stop the flow.
     */
    private class MyAccessTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback
    {
        private FacebookActivityRegistration reg;
        private SocialManager.SocialEnsurePublishHandler responseHandler;

        public MyAccessTokenRefreshCallback(FacebookActivityRegistration reg, SocialManager.SocialEnsurePublishHandler responseHandler)
        {
            this.reg = reg;
            this.responseHandler = responseHandler;
        }

        @Override
        public void OnTokenRefreshed(AccessToken accessToken)
        {
            // Stores the refreshed token before the permission check, so hasPublishToken sees the
            // new token's permissions.
            facebookSdkWrapper.setAccessToken(accessToken);

            if (responseHandler instanceof SocialManager.VerboseSocialEnsurePublishHandler)
            {
                ((SocialManager.VerboseSocialEnsurePublishHandler) responseHandler).onStart();
            }

            checkPublishPermission();

            MmfLogger.debug("FacebookManager AccessToken refresh success");
        }

        @Override
        public void OnTokenRefreshFailed(FacebookException exception)
        {
            MmfLogger.warn("FacebookManager MyAccessTokenRefreshCallback - FB AccessToken refresh failed", exception);

            // proceed to check permissions
            checkPublishPermission();
        }

        /**
         * When publish permission is missing, it registers the publish callback and then launches
         * the publish login with reg. Otherwise it reports success at once, and no token upload
         * happens.
         */
        private void checkPublishPermission()
        {
            if (!hasPublishToken())
            {
                facebookSdkWrapper.registerCallback(new MyPublishTokenStatusCallback(responseHandler));
                facebookSdkWrapper.logInWithPublishPermissions(reg, PUBLISH_PERMISSIONS);
            }
            else
            {
                responseHandler.onSuccess();
            }
        }
    }

    /**
     * Turns the "me" JSON into a SocialLoginInfo, or fails when no object came back.
     */
    private class MyLoginInfoGraphUserCallback implements GraphRequest.GraphJSONObjectCallback
    {
        private SocialManager.SocialLoginHandler responseHandler;

        public MyLoginInfoGraphUserCallback(SocialManager.SocialLoginHandler responseHandler)
        {
            this.responseHandler = responseHandler;
        }

        @Override
        public void onCompleted(JSONObject object, GraphResponse response)
        {
            if (object == null)
            {
                MmfLogger.warn("FacebookManager login failed. " + response);
                responseHandler.onFailed("FacebookManager login failed");
            }
            else
            {
                SocialManager.SocialLoginInfo loginInfo = new SocialManager.SocialLoginInfo();
                loginInfo.setSocialNetwork(SocialNetwork.FACEBOOK);
                // optString returns "" for an absent key, so a user who withheld email gets an
                // empty email rather than an error.
                loginInfo.setBirthday(object.optString("birthday"));
                loginInfo.setEmail(object.optString("email"));
                loginInfo.setFirstName(object.optString("first_name"));
                loginInfo.setLastName(object.optString("last_name"));
                loginInfo.setGender(object.optString("gender"));
                loginInfo.setName(object.optString("name"));
                loginInfo.setUid(object.optString("id"));
                // Takes the token from the request that produced this response, which is the one
                // the "me" call used.
                loginInfo.setAccessToken(response.getRequest().getAccessToken().getToken());

                responseHandler.onSuccess(loginInfo);
            }
        }
    }

    /**
     * A null handler makes the response be ignored. On a Graph error the details are only logged,
     * and the handler gets a fixed message.
     */
    public class MyGraphRequestCallback implements GraphRequest.Callback
    {
        SocialManager.SocialShareMessageHandler handler;

        public MyGraphRequestCallback(SocialManager.SocialShareMessageHandler handler)
        {
            this.handler = handler;
        }

        @Override
        public void onCompleted(GraphResponse response)
        {
            if (handler != null)
            {
                if (response.getError() != null)
                {
                    MmfLogger.warn("FacebookManager MyGraphRequestCallback - onCompleted failed - error = " + response.getError().getErrorMessage());
                    handler.onFailure("FacebookManager MyGraphRequestCallback - onCompleted failed");
                }
                else
                {
                    MmfLogger.debug("FacebookManager MyGraphRequestCallback - onCompleted success");
                    handler.onSuccess();
                }
            }
        }
    }

    private void sendSocialTokensToServer(SocialManager.SocialEnsurePublishHandler publishHandler)
    {
        // Only one upload can run at a time. While a task is pending, later calls are dropped and
        // their handlers get no callback.
        if (sendTokenToServerTask == null)
        {
            AccessToken accessToken = facebookSdkWrapper.getAccessToken();
            // The token is read from the wrapper at call time, which after a publish login is the
            // newly granted one.
            sendTokenToServerTask = new MySendTokenToServerTask(accessToken.getToken(), publishHandler);
            sendTokenToServerTask.execute();
        }
    }

    /**
     * Non-null while an upload is pending; the task clears it in onPostExecute.
     */
    private MySendTokenToServerTask sendTokenToServerTask;

    /**
     * onExecute performs the upload and keeps any UacfApiException, and onPostExecute turns that
     * into the handler's success or failure.
     */
    private class MySendTokenToServerTask extends ExecutorTask<Void, Void, Void>
    {
        private String token;
        private SocialManager.SocialEnsurePublishHandler socialEnsurePublishHandler;
        private UacfApiException exception;

        public MySendTokenToServerTask(String token, SocialManager.SocialEnsurePublishHandler publishHandler)
        {
            this.token = token;
            this.socialEnsurePublishHandler = publishHandler;
        }

        @Override
        protected Void onExecute(Void... params)
        {
            try
            {
                authenticationManager.updateFacebookAccessToken(token);
            }
            catch (UacfApiException e)
            {
                // The exception is stored rather than rethrown, so onPostExecute can report its
                // message.
                exception = e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            if (exception == null)
            {
                socialEnsurePublishHandler.onSuccess();
            }
            else
            {
                socialEnsurePublishHandler.onFailed(exception.getMessage());
            }

            socialEnsurePublishHandler = null;
            // Clearing the field lets the next sendSocialTokensToServer call start a new upload.
            sendTokenToServerTask = null;
        }
    }
}
