package com.velvadex.android.tos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.R;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.ua.zenvenix.premium.tos.Tos;
import com.ua.zenvenix.premium.tos.TosManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.premium.usertosacceptance.UserTosAcceptanceManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;

/**
 * Host-ready check: when the signed-in user has not accepted the current terms of service, asks
 * them to accept it (the dialog can't be dismissed otherwise, and can open the terms to read),
 * then records the acceptance on the server.
 */
public class TosUpdateChecker {

    @Inject
    UserManager userManager;

    @Inject
    TosManager tosManager;

    @Inject
    UserTosAcceptanceManager userTosAcceptanceManager;

    @Inject
    public TosUpdateChecker() {
    }

    /**
     * Reads the current terms and the user's acceptance in the background; returns at once. A
     * failed read shows nothing.
     */
    public void checkUpdate(Activity activity) {
        User user = userManager.getCurrentUser();
        if (userManager.isAuthenticated() && user != null && user.getId() != null) {
            new TosCheckTask(activity, user.getId()).execute();
        }
    }

    private void showTosUpdate(final Activity activity, final String userId, final Tos tos) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(R.string.tosUpdateTitle)
                .setMessage(R.string.tosUpdateMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.tosAccept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new TosAcceptTask(userId, tos.getVersion()).execute();
                    }
                });
        if (tos.getUrl() != null) {
            builder.setNeutralButton(R.string.tosRead, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tos.getUrl())));
                    // Reading does not accept: ask again when the user comes back.
                    showTosUpdate(activity, userId, tos);
                }
            });
        }
        builder.show();
    }

    private class TosCheckTask extends ExecutorTask<Void, Void, Tos> {
        private final Activity activity;
        private final String userId;

        TosCheckTask(Activity activity, String userId) {
            this.activity = activity;
            this.userId = userId;
        }

        /**
         * The current terms when the user has not accepted them, else null.
         */
        @Override
        protected Tos onExecute(Void... params) {
            try {
                Tos current = tosManager.fetchCurrentTos();
                if (current != null && !userTosAcceptanceManager.hasAccepted(userId, current.getVersion())) {
                    return current;
                }
            } catch (Exception e) {
                MmfLogger.warn("TosUpdateChecker could not read the terms of service", e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Tos tos) {
            if (tos != null && !activity.isFinishing()) {
                showTosUpdate(activity, userId, tos);
            }
        }
    }

    private class TosAcceptTask extends ExecutorTask<Void, Void, Void> {
        private final String userId;
        private final int version;

        TosAcceptTask(String userId, int version) {
            this.userId = userId;
            this.version = version;
        }

        @Override
        protected Void onExecute(Void... params) {
            try {
                userTosAcceptanceManager.acceptTos(userId, version);
            } catch (Exception e) {
                // Not recorded: the next check asks again.
                MmfLogger.warn("TosUpdateChecker could not record the acceptance", e);
            }
            return null;
        }
    }
}
