package com.velvadex.android.dal.workouts;

/**
 * Test-only Dagger module: registers the workout store classes the tests take from a graph built
 * on AndroidModule (the app's ApplicationModule registers them in the app).
 */
@dagger.Module(injects = {WorkoutManager.class, WorkoutDatabase.class}, complete = false, library = true)
public class WorkoutStoreTestModule {
}
