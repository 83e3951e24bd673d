package com.velvadex.android.social.facebook;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collection;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's one door to the Facebook SDK: the current access token, the login manager with the
 * callback manager that FacebookManagerFragmentHelper hands activity results to, and Graph
 * requests. A singleton, so the login callback and the helper fragment share one callback manager.
 */
@Singleton
public class FacebookSdkWrapper {

    private final CallbackManager callbackManager;

    @Inject
    public FacebookSdkWrapper() {
        callbackManager = CallbackManager.Factory.create();
    }

    /** The manager that takes the login activity's results. */
    public CallbackManager getCallbackManager() {
        return callbackManager;
    }

    /** The current access token, or null when not logged in to Facebook. */
    public AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /** Makes the token the current one. */
    public void setAccessToken(AccessToken accessToken) {
        AccessToken.setCurrentAccessToken(accessToken);
    }

    /** The permissions of the current token, or null without one. */
    public Collection<String> getPermissions() {
        AccessToken accessToken = getAccessToken();
        return accessToken == null ? null : accessToken.getPermissions();
    }

    /** Refreshes the current token; the result goes to the callback. */
    public void refreshAccessToken(AccessToken.AccessTokenRefreshCallback callback) {
        AccessToken.refreshCurrentAccessTokenAsync(callback);
    }

    /** Sends the result of the next login to the callback (replacing an earlier one). */
    public void registerCallback(FacebookCallback<LoginResult> callback) {
        LoginManager.getInstance().registerCallback(callbackManager, callback);
    }

    /** Starts a login for read permissions from the registration's helper fragment. */
    public void logInWithReadPermissions(FacebookManager.FacebookActivityRegistration reg, Collection<String> permissions) {
        LoginManager.getInstance().logInWithReadPermissions(reg.fragment, permissions);
    }

    /** Starts a login for publish permissions from the registration's helper fragment. */
    public void logInWithPublishPermissions(FacebookManager.FacebookActivityRegistration reg, Collection<String> permissions) {
        LoginManager.getInstance().logInWithPublishPermissions(reg.fragment, permissions);
    }

    /** Logs out of Facebook, dropping the current token. */
    public void logOut() {
        LoginManager.getInstance().logOut();
    }

    /** Sends a Graph request with the current token. */
    public void graphRequest(String graphPath, Bundle params, HttpMethod httpMethod, GraphRequest.Callback callback) {
        new GraphRequest(getAccessToken(), graphPath, params, httpMethod, callback).executeAsync();
    }
}
