/*
 * Runs GcmRegisterTask against the API server from ManagerApiTestBase, first while signed out,
 * then while signed in. A proxy UserManager answers only the sign-in checks, controlled by the
 * signedIn flag. newTask gives each task a provider that builds a RegisterNotificationsProcess
 * wired to the shared GcmManager and a NotificationRegistrationManager. registrations() reads the
 * server's registration list to see what the task created.
 */
package com.velvadex.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvadex.android.R;
import com.velvadex.android.auth.login.RegisterNotificationsProcess;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.premium.PremiumFixture;
import com.ua.zenvenix.ManagerApiTestBase;
import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationJsonWriter;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationPageJsonParser;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationService;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.UserImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import javax.inject.Provider;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Job 13, push registration: the task the app load and the login start registers the signed-in
 * user's device on the API stand-in, and does nothing while no one is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class GcmRegisterTaskTest extends ManagerApiTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Volatile because the proxy may be called from whichever thread runs the task, while the test
     * thread sets it.
     */
    private volatile boolean signedIn;
    private UserManager userManager;
    private NotificationRegistrationManager registrationManager;

    @Before
    public void setUp() throws Exception {
        MmfLogger.init(app);
        // The process's push client and manager may hold an earlier registration.
        GcmManager.getInstance(app).disconnectFromGcm();
        final UserImpl user = new UserImpl();
        user.setId("41");
        // Only the two sign-in methods are answered; any other call throws, so the test fails if
        // the task uses other UserManager members.
        userManager = (UserManager) Proxy.newProxyInstance(UserManager.class.getClassLoader(),
                new Class<?>[]{UserManager.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isAuthenticated":
                            return signedIn;
                        case "getCurrentUser":
                            return signedIn ? user : null;
                        default:
                            throw new UnsupportedOperationException(method.getName());
                    }
                });
        // Network-only, so registrations go straight to the server that registrations() reads
        // back.
        registrationManager = new NotificationRegistrationManager(networkOnly(), memCache, null,
                new NotificationRegistrationService(okHttpClient, headers, auth, urlBuilder,
                        new NotificationRegistrationJsonParser(), new NotificationRegistrationJsonWriter(),
                        new NotificationRegistrationPageJsonParser()), executor);
    }

    @Test
    public void signedInUsersDeviceIsRegisteredOnTheApi() throws Exception {
        // Signed out, so no registration is expected; the fixed sleep gives the task time to act
        // before the zero count is checked.
        newTask("APP LOAD").execute();
        Thread.sleep(300);
        assertEquals(0, registrations().size());

        signedIn = true;
        newTask("LOGIN").execute();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s, failing through the assertion once the deadline passes.
        while (registrations().size() == 0) {
            assertTrue("no registration", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        JsonObject registration = registrations().get(0).getAsJsonObject();
        assertEquals("41", registration.get("user_id").getAsString());
        // The application value must equal the app's gcm_consumer string resource.
        assertEquals(app.getString(R.string.gcm_consumer), registration.get("application").getAsString());
        assertEquals("android", registration.get("platform").getAsString());
    }

    /**
     * A new task per call, each with a provider that builds a new process on every get(); all of
     * them share the process-wide GcmManager.
     */
    private GcmRegisterTask newTask(String location) {
        GcmRegisterTask task = new GcmRegisterTask();
        PremiumFixture.set(task, "userManager", userManager);
        PremiumFixture.set(task, "registerNotificationsProcessProvider", (Provider<RegisterNotificationsProcess>) () -> {
            RegisterNotificationsProcess process = new RegisterNotificationsProcess();
            PremiumFixture.set(process, "context", app);
            PremiumFixture.set(process, "gcmManager", GcmManager.getInstance(app));
            PremiumFixture.set(process, "notificationRegistrationManager", registrationManager);
            return process;
        });
        task.setLocation(location);
        return task;
    }

    /**
     * Lists registrations with the test token; a page with no embedded registration array counts
     * as empty, so the zero check works before anything is registered.
     */
    private JsonArray registrations() throws Exception {
        Request request = new Request.Builder().url(server.getBaseUrl() + NotificationRegistrationService.PATH)
                .header("Authorization", "Bearer " + TOKEN).build();
        try (Response response = okHttpClient.newCall(request).execute()) {
            JsonObject page = JsonParser.parseString(response.body().string()).getAsJsonObject();
            return page.has("_embedded") && page.getAsJsonObject("_embedded").has("registration")
                    ? page.getAsJsonObject("_embedded").getAsJsonArray("registration") : new JsonArray();
        }
    }
}
