/*
 * Handles the deeplink whose location is 42 by opening the training session details screen.
 * handleRoute first suppresses plan popups and builds the screen arguments from the link's ID
 * parameter. It then fetches that session through the session manager. Only when the fetch
 * succeeds does it launch the details screen with those same arguments; a fetch error goes to the
 * router's callback instead.
 */
package com.velvadex.android.commands.deeplink.routers;

import android.os.Bundle;

import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.commands.deeplink.DeepLink;
import com.velvadex.android.commands.deeplink.DeepLinkParam;
import com.velvadex.android.commands.deeplink.DeepLinkRouter;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSession;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionManager;
import com.ua.zenvenix.internal.trainingplan.session.TrainingPlanSessionRef;

import javax.inject.Inject;

/**
 * A DeepLinkRouter implementation used for deeplinks to training session details
 */
public class TrainingSessionRouter extends DeepLinkRouter {
    @Inject
    TrainingPlanManager trainingPlanManager;
    @Inject
    TrainingPlanSessionManager tpSessionManager;


    private final boolean activeInsideApp = true;
    private final boolean activeOutsideApp = true;

    @Override
    public void handleRoute(DeepLink data) {

        // Without an ID parameter nothing happens: no screen opens and the callback is not called.
        if (data.hasParam(DeepLinkParam.ID)) {
            // disable popups for 30min so that nothing blocks the link
            trainingPlanManager.disablePopups(30 * 60 * 1000L);

            String session_id = data.getQueryParam(DeepLinkParam.ID);
            // args is final so that the anonymous callback can capture it. The session ref below
            // is built from the ARG_SESSION_HREF value in this same bundle, so the fetch uses the
            // value the screen is given.
            final Bundle args = SessionDetailsFragment.createArgs(session_id, true);
            // The details screen reads the session from the cache only, so it is fetched (and
            // cached) before the screen opens.
            tpSessionManager.fetchTrainingPlanSession(new TrainingPlanSessionRef(
                    args.getString(SessionDetailsFragment.ARG_SESSION_HREF)), new FetchCallback<TrainingPlanSession>() {
                @Override
                public void onFetched(TrainingPlanSession session, UaException e) {
                    // The fetched session object is not read here; only whether the fetch failed
                    // decides between the failure report and opening the screen.
                    if (e != null) {
                        callback.onFailure(e);
                    } else {
                        singleIntent(SessionDetailsFragment.class, args);
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldHandleDeeplink(DeepLink data) {
        return data.getLocation() == 42;
    }

    @Override
    public boolean isEnabledInsideApp() {
        return activeInsideApp;
    }

    @Override
    public boolean isEnabledOutsideApp() {
        return activeOutsideApp;
    }

}
