package com.velvadex.android.testsupport;

import dagger.Module;

/**
 * Lets the graph inject StandInServersApplication (BaseApplication's members) and hand the tests the
 * app's identity SDK, login process, sign-up process and user manager.
 */
@Module(injects = {StandInServersApplication.class, com.fennora.identity.sdk.UacfIdentitySdk.class,
        com.velvadex.android.auth.login.UserLoginProcess.class,
        com.ua.zenvenix.premium.user.UserManager.class,
        com.velvadex.android.registration.UserCreateProcess.class}, complete = false, library = true)
public class StandInServersModule {
}
