package com.velvadex.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserImpl;
import com.velvadex.android.auth.login.UserLoginResult;
import com.velvadex.android.common.MmfLogger;
import com.fennora.identity.sdk.UacfIdentitySdk;
import com.fennora.identity.sdk.UacfIdentitySdkFactory;
import com.velvadex.android.testsupport.StandInIdentity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.IdentityServer;

/**
 * The sign-up's last step as CompleteAccountFragment runs it: the identity account is created on
 * the identity stand-in and signed in; an email already taken fails with emailInUse.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCreateProcessTest {

    private IdentityServer identity;
    private UacfIdentitySdk sdk;
    private UserCreateProcess process;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MmfLogger.init(context);
        identity = new IdentityServer().start();
        StandInIdentity.configure(context, identity);
        sdk = new UacfIdentitySdkFactory().newSdkInstance();
        process = new UserCreateProcess();
        process.context = context;
        process.uacfIdentitySdk = sdk;
    }

    @After
    public void tearDown() {
        identity.close();
    }

    @Test
    public void anEmailSignUpCreatesTheIdentityAndSignsIn() {
        User user = newUser("Ada", "Lovelace");

        UserLoginResult result = process.process(user, "ada@example.com", "pw-1", null);

        assertTrue(result.isSuccess());
        assertSame(user, result.getReconcileUser());
        assertNotNull(user.getUacfId());
        assertEquals(user.getUacfId(), sdk.getCurrentUserAccount().getUacfUserId());
        assertEquals("ada@example.com", sdk.getCurrentUserAccount().getEmailAddress());
        assertEquals("Lovelace", sdk.getCurrentUserAccount().getLastName());
    }

    @Test
    public void anEmailAlreadyTakenFailsAsEmailInUse() {
        process.process(newUser("Ada", "Lovelace"), "ada@example.com", "pw-1", null);

        UserLoginResult result = process.process(newUser("Ada", "Other"), "ada@example.com", "pw-2", null);

        assertFalse(result.isSuccess());
        assertTrue(result.isEmailInUse());
        assertEquals(UaException.Code.CONFLICT, result.getUaException().getCode());
    }

    private static User newUser(String firstName, String lastName) {
        User user = new UserImpl();
        user.setFirstName(firstName);
        user.setLastName(lastName);
        return user;
    }
}
