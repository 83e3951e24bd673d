package com.velvadex.android.testsupport;

import dagger.Module;

/**
 * Lets the graph inject StandInServersApplication (BaseApplication's members) and hand the tests the
 * app's identity SDK, login process and workout manager.
 */
@Module(injects = {StandInServersApplication.class, com.fennora.identity.sdk.UacfIdentitySdk.class,
        com.velvadex.android.auth.login.UserLoginProcess.class, com.ua.zenvenix.workout.WorkoutManager.class}, complete = false, library = true)
public class StandInServersModule {
}
