package com.velvadex.android.testsupport;

import dagger.Module;

/**
 * Lets the graph inject StandInServersApplication (BaseApplication's members) and hand the tests the
 * app's identity SDK and login process.
 */
@Module(injects = {StandInServersApplication.class, com.fennora.identity.sdk.UacfIdentitySdk.class,
        com.velvadex.android.auth.login.UserLoginProcess.class}, complete = false, library = true)
public class StandInServersModule {
}
