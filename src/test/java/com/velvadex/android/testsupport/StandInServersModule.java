package com.velvadex.android.testsupport;

import dagger.Module;

/**
 * Lets the graph inject StandInServersApplication (BaseApplication's members) and hand the tests the
 * app's identity SDK, login process, workout manager, sign-up process, user manager
 * and the workout upload with its Google Fit parts.
 */
@Module(injects = {StandInServersApplication.class, com.fennora.identity.sdk.UacfIdentitySdk.class,
        com.velvadex.android.auth.login.UserLoginProcess.class, com.ua.zenvenix.workout.WorkoutManager.class,
        com.ua.zenvenix.premium.user.UserManager.class,
        com.velvadex.android.registration.UserCreateProcess.class,
        com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor.class,
        com.velvadex.android.externalsync.googlefit.GoogleFitManager.class,
        com.velvadex.android.dal.settings.fit.FitSettingsDao.class,
        com.velvadex.android.dal.workouts.WorkoutDatabase.class}, complete = false, library = true)
public class StandInServersModule {
}
