package com.velvadex.android.activity.livetracking;

import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.friendship.Friendship;
import com.ua.zenvenix.friendship.FriendshipListRef;
import com.ua.zenvenix.friendship.FriendshipManager;
import com.ua.zenvenix.friendship.FriendshipStatus;
import com.ua.zenvenix.premium.livetracking.LiveTracking;
import com.ua.zenvenix.premium.livetracking.LiveTrackingListRef;
import com.ua.zenvenix.premium.livetracking.LiveTrackingManager;
import com.ua.zenvenix.premium.user.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The recording's live-tracking session and the friends' trackers shown on the record map. A
 * session exists from start to stop of a recording made with live tracking switched on
 * (UserInfo.getLiveTracking()); its state is kept in UserInfo so a recovered recording resumes it.
 * The session stays on the phone. The friends' trackers are the active live trackings of the
 * user's friends, read through the SDK's LiveTrackingManager while a listener is registered and
 * again every REFRESH_MS.
 */
@Singleton
public class RecordLiveTrackingManager {
    private static final String TAG = RecordLiveTrackingManager.class.getSimpleName();
    private static final String LIVE_TRACKER_ACTIVE = "liveTrackerActive";
    static final long REFRESH_MS = 30000;

    /** Told whenever the friends' trackers change; always the full list. */
    public interface Listener {
        void onFriendLiveTrackersUpdated(List<LiveTracking> liveTrackings);
    }

    @Inject
    LiveTrackingManager liveTrackingManager;
    @Inject
    FriendshipManager friendshipManager;
    @Inject
    UserManager userManager;

    private final Set<Listener> listeners = new LinkedHashSet<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean fetching;
    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            fetching = true;
            new TrackerFetch().execute();
        }
    };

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

    /** Tells the listener the friends' trackers after each fetch; the first listener starts the fetches. */
    public void startFetchTrackers(Listener listener) {
        if (listeners.add(listener) && listeners.size() == 1 && !fetching) {
            fetch.run();
        }
    }

    /** Tells the listener no more; the fetches stop with the last listener. */
    public void stopFetchTrackers(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            handler.removeCallbacks(fetch);
        }
    }

    /** Reads the active trackings of the user's friends, then tells the listeners and plans the next read. */
    private class TrackerFetch extends ExecutorTask<Void, Void, List<LiveTracking>> {

        @Override
        protected List<LiveTracking> onExecute(Void... params) {
            List<LiveTracking> trackings = new ArrayList<>();
            try {
                for (Friendship friendship : friendshipManager.fetchFriendshipList(FriendshipListRef.getBuilder()
                        .setFromUser(userManager.getCurrentUserRef().getId()).setStatus(FriendshipStatus.ACTIVE).build()).getAll()) {
                    trackings.addAll(liveTrackingManager.fetchLiveTrackingList(LiveTrackingListRef.getBuilder()
                            .setUser(friendship.getToUserRef().getId()).setActive(true).build()).getAll());
                }
                return trackings;
            } catch (Exception e) {
                MmfLogger.error(TAG + " could not read the friends' trackers", e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<LiveTracking> trackings) {
            fetching = false;
            if (trackings != null) {
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onFriendLiveTrackersUpdated(trackings);
                }
            }
            if (!listeners.isEmpty()) {
                handler.postDelayed(fetch, REFRESH_MS);
            }
        }
    }
}
