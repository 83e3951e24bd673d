package com.velvadex.android.testsupport;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.support.v4.content.FileProvider;
import android.support.v4.app.Fragment;

import com.velvadex.android.activity.core.HostActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Follows the app from screen to screen as Android would: HostActivity started with an intent (a
 * deep link), and the next HostActivity a screen opens. The user signs in through StandInAccounts.
 */
public final class HostScreens {

    private HostScreens() {
    }

    /** HostActivity launched with the intent, once the app load has run. */
    public static HostActivity start(Intent intent) throws InterruptedException {
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        StandInAccounts.waitFor(() -> host.getContentFragment() != null
                || Shadows.shadowOf(host).peekNextStartedActivity() != null);
        return host;
    }

    /** The intent of the next screen the activity opens. */
    public static Intent nextIntent(HostActivity host) throws InterruptedException {
        for (int i = 0; i < 200 && Shadows.shadowOf(host).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertNotNull("nothing opened; toast: " + ShadowToast.getTextOfLatestToast(), next);
        return next;
    }

    /** The screen the activity opens next, once it shows the fragment. */
    public static Fragment next(HostActivity host, Class<? extends Fragment> fragment) throws InterruptedException {
        return showing(nextIntent(host), fragment);
    }

    /** The fragment of the HostActivity the intent starts, once its view is up. */
    public static Fragment showing(Intent intent, Class<? extends Fragment> fragment) throws InterruptedException {
        HostActivity host = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        StandInAccounts.waitFor(() -> fragment.isInstance(host.getContentFragment()) && host.getContentFragment().getView() != null);
        return host.getContentFragment();
    }

    /** The date as the API writes it. */
    public static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * FileProvider keeps its paths in a static cache, filled by the first test of this JVM with
     * that test's own directories: a test that opens the camera starts its provider afresh.
     */
    public static void freshFileProvider() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        ProviderInfo info = new ProviderInfo();
        info.authority = "com.velvadex.android.fileprovider";
        info.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(info);
    }
}
