package com.velvadex.android.config;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.velvadex.android.activity.settings.SettingsFragment;
import com.velvadex.android.auth.login.UpdateUserAnalyticsProcess;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInAccounts;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * A screen the host shows is sent as a view, under its analytics key, to the tag manager's data
 * layer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class ScreenViewTest {

    @Test
    public void aShownScreenIsTrackedUnderItsKey() throws Exception {
        StandInAccounts.signIn("rae@example.com", "s3cret", "Rae", "Runner");
        DataLayer dataLayer = TagManager.getInstance(RuntimeEnvironment.getApplication()).getDataLayer();
        Field model = DataLayer.class.getDeclaredField("model");
        model.setAccessible(true);
        Map<?, ?> pushed = (Map<?, ?>) model.get(dataLayer);
        String analyticsPush = UpdateUserAnalyticsProcess.class.getName();
        // The login's analytics step pushes its own "activity" in the background: let it land first.
        StandInAccounts.waitFor(() -> analyticsPush.equals(pushed.get("activity")));
        // The app load pushes it again with a refreshed user: run it as HostActivity would, and let
        // that push land too, so that the screen's view is the last one.
        pushed.remove("activity");
        ApplicationLifecycle lifecycle = ((BaseApplication) RuntimeEnvironment.getApplication()).applicationLifecycle;
        lifecycle.onApplicationLoad(null);
        StandInAccounts.waitFor(() -> lifecycle.isApplicationLoaded() && analyticsPush.equals(pushed.get("activity")));
        StandInAccounts.open(SettingsFragment.class, null);

        assertEquals("settings", pushed.get("screen-name"));
        assertEquals(SettingsFragment.class.getName(), pushed.get("activity"));
    }
}
