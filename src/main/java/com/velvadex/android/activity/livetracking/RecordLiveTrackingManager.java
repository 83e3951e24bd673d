package com.velvadex.android.activity.livetracking;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.premium.livetracking.LiveTracking;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The recording's live-tracking session and the friends' trackers shown on the record map. A
 * session exists from start to stop of a recording made with live tracking switched on
 * (UserInfo.getLiveTracking()); its state is kept in UserInfo so a recovered recording resumes it.
 * The SDK's LiveTrackingManager offers no calls yet, so the session stays on the phone and no
 * friends' trackers are known.
 */
@Singleton
public class RecordLiveTrackingManager {
    private static final String TAG = RecordLiveTrackingManager.class.getSimpleName();
    private static final String LIVE_TRACKER_ACTIVE = "liveTrackerActive";

    /** Told whenever the friends' trackers change; always the full list. */
    public interface Listener {
        void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackings);
    }

    @Inject
    public RecordLiveTrackingManager() {
    }

    /** Opens the session of a new recording when live tracking is switched on. */
    public void createLiveTracker() {
        boolean active = UserInfo.getLiveTracking();
        UserInfo.setUserInfoDataBoolean(LIVE_TRACKER_ACTIVE, active);
        MmfLogger.debug(TAG + " createLiveTracker active=" + active);
    }

    /** Resumes the session of a recovered recording, if it had one. */
    public void recoverLiveTracker() {
        MmfLogger.debug(TAG + " recoverLiveTracker active=" + UserInfo.getUserInfoDataBoolean(LIVE_TRACKER_ACTIVE));
    }

    /** Closes the recording's session. */
    public void deleteLiveTracker() {
        UserInfo.setUserInfoDataBoolean(LIVE_TRACKER_ACTIVE, false);
    }

    /** Gives the listener the friends' trackers known now (none: there is no fetch to run). */
    public void startFetchTrackers(Listener listener) {
        listener.onFriendLiveTrackersUpdated(Collections.<LiveTracking>emptyList());
    }

    /** Ends what startFetchTrackers began; with no fetch running there is nothing to stop. */
    public void stopFetchTrackers(Listener listener) {
    }
}
