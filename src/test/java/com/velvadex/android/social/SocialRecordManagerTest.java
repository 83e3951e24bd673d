/*
 * Builds a SocialRecordManager by assigning its fields directly: a metric user returned by a
 * dynamic proxy of UserManager, a FacebookManager whose shareMessage records the message and
 * reports success, and a DistanceFormat that prints kilometres to one decimal. Progress is faked
 * by writing the total distance into UserInfo and posting a DistanceEvent on the manager's bus,
 * which the manager answers by deciding whether to post. Posting settings live in UserInfo, so
 * setUp re-initialises it and tearDown resets it for each test.
 */
package com.velvadex.android.social;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.KeysHolder;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.common.RecordTimer;
import com.velvadex.android.config.BaseApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.event.type.DistanceEvent;
import com.velvadex.android.social.facebook.FacebookManager;
import com.velvadex.android.storage.UserInfo;
import com.ua.zenvenix.MeasurementSystem;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.UserImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Posts while recording: one at the start when "post on start" is set, then one per whole
 * distance period when "post on interval" is set, in the user's units.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialRecordManagerTest {

    private EventBus eventBus;
    private SocialRecordManager manager;
    private final List<String> posts = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MmfLogger.init(app);
        BaseApplication.context = app;
        // Clearing the instance before init gives each test fresh settings rather than those left
        // by an earlier test.
        UserInfo.testSetInstance(null);
        UserInfo.init();
        eventBus = new EventBus();
        final UserImpl user = new UserImpl();
        user.setDisplayMeasurementSystem(MeasurementSystem.METRIC);

        manager = new SocialRecordManager();
        manager.context = app;
        manager.eventBus = eventBus;
        manager.recordTimer = new RecordTimer();
        // The proxy answers getCurrentUser with the metric user and returns null for every other
        // UserManager method.
        manager.userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, (p, m, a) -> m.getName().equals("getCurrentUser") ? user : null);
        manager.facebookManager = new FacebookManager() {
            @Override
            public void shareMessage(String message, String uri, SocialManager.SocialShareMessageHandler handler) {
                posts.add(message);
                // Reporting success lets the manager treat each share as completed.
                handler.onSuccess();
            }
        };
        manager.distanceFormat = new DistanceFormat() {
            @Override
            public String formatShort(double meters, boolean showUnits) {
                // The printed number is the crossed period, not the raw total: at 2100 metres the
                // expected post reads "2.0", so the manager passes 2000 here and 2000 / 1000
                // prints as "2.0".
                return String.format("%.1f", meters / 1000);
            }

            @Override
            public String getUnits() {
                return "km";
            }
        };
    }

    @After
    public void tearDown() {
        UserInfo.testResetAll();
    }

    /**
     * The manager reads the distance from UserInfo, so it must be stored before the event is
     * posted.
     */
    private void ranTo(float meters) {
        UserInfo.setUserInfoDataFloat(KeysHolder.totalDistanceMeters, meters);
        eventBus.post(new DistanceEvent());
    }

    @Test
    public void postsAtTheStartAndOncePerDistancePeriod() {
        UserInfo.setSocialPostOnStart(SocialNetwork.FACEBOOK, true);
        UserInfo.setSocialPostOnInterval(SocialNetwork.FACEBOOK, true);
        UserInfo.setSocialPostOnIntervalUnit(SocialNetwork.FACEBOOK, "distance");

        // Trace: 900 m is short of the first kilometre; 1000 m crosses it and posts "1.0 km"; 1500
        // m is still inside the second period; 2100 m crosses 2 km and posts "2.0 km"; after
        // stopping, 3000 m posts nothing.
        manager.onStartWorkout();
        ranTo(900f);
        ranTo(1000f);
        ranTo(1500f);
        ranTo(2100f);
        manager.onStopWorkout();
        ranTo(3000f);

        assertEquals(Arrays.asList("I just started a workout.", "1.0 km into my workout.", "2.0 km into my workout."), posts);
    }

    /** Without the settings nothing is posted. */
    @Test
    public void postsNothingUnlessAsked() {
        // Without the settings, neither the start nor five whole kilometres produce a post.
        manager.onStartWorkout();
        ranTo(5000f);
        assertEquals(0, posts.size());
    }
}
