package com.velvadex.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.velvadex.android.auth.login.UserLoginResult;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.velvadex.android.testsupport.ShadowGoogleApiAvailability;
import com.velvadex.android.testsupport.StandInServersApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import dagger.ObjectGraph;

/**
 * The sign-up's last step as CompleteAccountFragment runs it, on the stand-in servers: the
 * identity account is created, then the app user (linked to it by the API), and the app signs in;
 * an email already taken fails with emailInUse.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInServersApplication.class, shadows = ShadowGoogleApiAvailability.class)
public class UserCreateProcessTest {

    private ObjectGraph graph;
    private UacfIdentitySdk sdk;
    private UserCreateProcess process;

    @Before
    public void setUp() {
        // The test application class is set in @Config, so this cast matches the running
        // application.
        graph = ((StandInServersApplication) RuntimeEnvironment.getApplication()).getObjectGraph();
        // The SDK is read from the same graph as the process, so its current account reflects what
        // the process did.
        sdk = graph.get(UacfIdentitySdk.class);
        process = graph.get(UserCreateProcess.class);
    }

    @Test
    public void anEmailSignUpCreatesTheIdentityAndSignsIn() {
        User user = newUser("Ada", "Lovelace");

        UserLoginResult result = process.process(user, "ada@example.com", "pw-1", null);

        assertTrue(result.isSuccess());
        // The process is expected to write the new identity id back onto the User object it was
        // given.
        assertNotNull(user.getUacfId());
        assertEquals(user.getUacfId(), sdk.getCurrentUserAccount().getUacfUserId());
        assertEquals("ada@example.com", sdk.getCurrentUserAccount().getEmailAddress());
        assertEquals("Lovelace", sdk.getCurrentUserAccount().getLastName());
        // The created user is linked to the identity and signed in.
        UserManager userManager = graph.get(UserManager.class);
        assertTrue(userManager.isAuthenticated());
        assertEquals(result.getReconcileUser().getId(), userManager.getCurrentUser().getId());
        // The identity account's first link is expected to point at the app user the process
        // returned.
        assertEquals(result.getReconcileUser().getId(), sdk.getCurrentUserAccount().getAccountLinks().get(0).getDomainUserId());
    }

    @Test
    public void anEmailAlreadyTakenFailsAsEmailInUse() {
        // The first sign-up takes the email; its result is deliberately not checked.
        process.process(newUser("Ada", "Lovelace"), "ada@example.com", "pw-1", null);

        // Same email, different password and last name, so only the email can cause the conflict.
        UserLoginResult result = process.process(newUser("Ada", "Other"), "ada@example.com", "pw-2", null);

        assertFalse(result.isSuccess());
        assertTrue(result.isEmailInUse());
        assertEquals(UaException.Code.CONFLICT, result.getUaException().getCode());
    }

    /**
     * Builds a user with only its first and last name set; every other field stays at its UserImpl
     * default.
     */
    private static User newUser(String firstName, String lastName) {
        User user = new UserImpl();
        user.setFirstName(firstName);
        user.setLastName(lastName);
        return user;
    }
}
