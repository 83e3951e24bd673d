/*
 * Listens on the event bus only between install and uninstall, so distance and duration events
 * reach the interval checks only while a recording runs. onStartWorkout zeroes both stored marks
 * before installing, while reconnect installs without a reset, so a recovered recording measures
 * from its stored marks. Each check compares progress with its mark in UserInfo, moves the mark to
 * the last whole period reached and posts through FacebookManager.shareMessage. The outcome of a
 * post is only logged.
 */
package com.velvadex.android.social;

import android.content.Context;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.event.type.DurationEvent;
import com.velvadex.android.social.facebook.FacebookManager;
import com.velvadex.android.storage.UserInfo;
import com.squareup.otto.Subscribe;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Posts the recording to the user's Facebook feed as the social settings in UserInfo ask: once at
 * the start ("post on start") and then at every interval ("post on interval": every N miles or km
 * for the unit "distance", every N minutes for "time"). The interval marks are kept in UserInfo,
 * so a recovered recording carries on from the last post.
 */
@Singleton
public class SocialRecordManager {
    private static final String TAG = SocialRecordManager.class.getSimpleName();
    /**
     * UserInfo keys for the last posted marks, stored as ints, so the meters mark keeps only whole
     * meters.
     */
    private static final String LAST_POST_METERS = "socialRecordLastPostMeters";
    private static final String LAST_POST_SEC = "socialRecordLastPostSec";
    private static final double METERS_PER_MILE = 1609.344;
    private static final double METERS_PER_KM = 1000.0;

    @ForApplication
    @Inject
    Context context;
    @Inject
    EventBus eventBus;
    @Inject
    RecordTimer recordTimer;
    @Inject
    UserManager userManager;
    @Inject
    FacebookManager facebookManager;
    @Inject
    DistanceFormat distanceFormat;

    /**
     * Lets install and uninstall be called repeatedly while registering or unregistering at most
     * once.
     */
    private boolean isEventBusRegistered = false;

    @Inject
    public SocialRecordManager() {
    }

    /** Starts a new recording's posts: the start post, then interval posts. */
    public void onStartWorkout() {
        // Zeroed before install, so the first interval of a new recording is not measured from a
        // mark left by an earlier one.
        UserInfo.setUserInfoDataInt(LAST_POST_METERS, 0);
        UserInfo.setUserInfoDataInt(LAST_POST_SEC, 0);
        install();
        if (UserInfo.getSocialPostOnStart(SocialNetwork.FACEBOOK)) {
            post(context.getString(R.string.recordSocialStarted));
        }
    }

    /** Continues the interval posts of a recovered recording. */
    public void reconnect() {
        install();
    }

    public void onStopWorkout() {
        uninstall();
    }

    private void install() {
        if (!isEventBusRegistered) {
            eventBus.register(this);
            isEventBusRegistered = true;
        }
    }

    private void uninstall() {
        if (isEventBusRegistered) {
            eventBus.unregister(this);
            isEventBusRegistered = false;
        }
    }

    @Subscribe
    public void onDistanceEvent(DistanceEvent event) {
        if (!UserInfo.getSocialPostOnInterval(SocialNetwork.FACEBOOK)
                || !"distance".equals(UserInfo.getSocialPostOnIntervalUnit(SocialNetwork.FACEBOOK))) {
            return;
        }
        // For example, imperial with frequency 2 gives a period of 2 × 1609.344 = 3218.688 m.
        double unitMeters = isImperial() ? METERS_PER_MILE : METERS_PER_KM;
        double periodMeters = unitMeters * UserInfo.getSocialPostOnIntervalFrequency(SocialNetwork.FACEBOOK);
        float meters = UserInfo.getUserInfoDataFloat("totalDistanceMeters");
        int lastMeters = UserInfo.getUserInfoDataInt(LAST_POST_METERS);
        // One post per whole period reached, however many distance updates arrive within it.
        if (meters - lastMeters >= periodMeters) {
            // Rounds down to the last whole period rather than storing the current distance. With
            // a period of 3218.688, a total of 7000 and a mark of 3218, the gap 3782 passes, the
            // mark becomes floor(2.17) × 3218.688 = 6437.376, and it is stored as 6437. The next
            // post then falls at the next boundary, 9656.064 m.
            int mark = (int) (Math.floor(meters / periodMeters) * periodMeters);
            UserInfo.setUserInfoDataInt(LAST_POST_METERS, mark);
            post(context.getString(R.string.recordSocialDistance, distanceFormat.formatShort(mark, false), distanceFormat.getUnits()));
        }
    }

    @Subscribe
    public void onDurationEvent(DurationEvent event) {
        if (!UserInfo.getSocialPostOnInterval(SocialNetwork.FACEBOOK)
                || !"time".equals(UserInfo.getSocialPostOnIntervalUnit(SocialNetwork.FACEBOOK))) {
            return;
        }
        int periodSec = 60 * UserInfo.getSocialPostOnIntervalFrequency(SocialNetwork.FACEBOOK);
        // Elapsed recording time from RecordTimer, not wall-clock time.
        int sec = (int) (recordTimer.getTotalMsec() / 1000L);
        int lastSec = UserInfo.getUserInfoDataInt(LAST_POST_SEC);
        if (sec - lastSec >= periodSec) {
            // With frequency 5 the period is 300 s. At sec 640 with a last mark of 300 the gap is
            // 340, so the mark becomes 600 and the post says 10 minutes.
            int mark = (sec / periodSec) * periodSec;
            UserInfo.setUserInfoDataInt(LAST_POST_SEC, mark);
            post(context.getString(R.string.recordSocialTime, mark / 60));
        }
    }

    private boolean isImperial() {
        // A signed-out user or any other measurement system falls back to kilometers.
        User user = userManager.getCurrentUser();
        return user != null && user.getDisplayMeasurementSystem() == MeasurementSystem.IMPERIAL;
    }

    private void post(String message) {
        facebookManager.shareMessage(message, null, new SocialManager.SocialShareMessageHandler() {
            @Override
            public void onSuccess() {
                MmfLogger.debug(TAG + " posted to facebook");
            }

            @Override
            public void onFailure(String reason) {
                MmfLogger.warn(TAG + " facebook post failed: " + reason);
            }
        });
    }
}
