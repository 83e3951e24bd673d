package com.velvadex.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.LinkListRef;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternal;
import com.ua.zenvenix.internal.remoteconnection.RemoteConnectionInternalManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.common.MmfLogger;

/**
 * The link between the user's account and the nutrition partner. The partner's sign-in answers
 * the activity with its access token; this stores it as the user's remote connection of the
 * partner's type and keeps it until the user disconnects (or signs out).
 */
public class MfpApiManager {

    /** The request code the partner's sign-in answers under. */
    public static final int REQUEST_CODE_AUTHORIZE = 4433;
    /** The extra of the sign-in's answer that holds the access token. */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    /** The remote connection type of the partner. */
    static final String REMOTE_CONNECTION_TYPE = "myfitnesspal";

    private static final String PREFS_NAME = "mfp";
    private static final String PREF_ACCESS_TOKEN = "accessToken";

    private final SharedPreferences prefs;
    private final RemoteConnectionInternalManager remoteConnectionManager;
    private final MyFitnessPal myFitnessPal;
    private final UserManager userManager;

    public MfpApiManager(Context context, RemoteConnectionInternalManager remoteConnectionManager,
                         MyFitnessPal myFitnessPal, UserManager userManager) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.remoteConnectionManager = remoteConnectionManager;
        this.myFitnessPal = myFitnessPal;
        this.userManager = userManager;
    }

    /**
     * Takes the partner's sign-in answer: a granted token is kept and saved as the signed-in
     * user's remote connection. Any other result is not the partner's and is left alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_AUTHORIZE || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String token = data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null || !userManager.isAuthenticated()) {
            return;
        }
        prefs.edit().putString(PREF_ACCESS_TOKEN, token).apply();
        RemoteConnectionInternal connection = new RemoteConnectionInternal();
        connection.setRemoteConnectionType(REMOTE_CONNECTION_TYPE);
        connection.setToken(token);
        connection.setUserId(userManager.getCurrentUserRef().getId());
        remoteConnectionManager.createRemoteConnection(connection, new CreateCallback<RemoteConnectionInternal>() {
            @Override
            public void onCreated(RemoteConnectionInternal entity, UaException e) {
                if (e != null) {
                    MmfLogger.error("MfpApiManager could not save the connection", e);
                }
            }
        });
    }

    /**
     * Starts the partner's sign-in; its answer comes back through onActivityResult.
     */
    public void connect(Activity activity) {
        myFitnessPal.authorize(activity, REQUEST_CODE_AUTHORIZE);
    }

    /**
     * The signed-in user's connection to the partner as the server holds it, or null.
     */
    public RemoteConnectionInternal fetchConnection() throws UaException {
        EntityList<RemoteConnectionInternal> connections = remoteConnectionManager.fetchRemoteConnectionList(
                new LinkListRef<RemoteConnectionInternal>("/v7.1/remoteconnectioninternal/?user_id="
                        + userManager.getCurrentUserRef().getId() + "&remote_connection_type=" + REMOTE_CONNECTION_TYPE));
        return connections.isEmpty() ? null : connections.get(0);
    }

    /**
     * Deletes the user's connection to the partner on the server and forgets the token.
     */
    public void disconnect(RemoteConnectionInternal connection) throws UaException {
        remoteConnectionManager.deleteRemoteConnection(connection.getRef());
        disconnect();
    }

    /**
     * Forgets the partner's token.
     */
    public void disconnect() {
        prefs.edit().remove(PREF_ACCESS_TOKEN).apply();
    }
}
