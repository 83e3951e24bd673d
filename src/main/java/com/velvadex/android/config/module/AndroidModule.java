/*
 * Supplies the objects built from the Application itself: its context under the ForApplication
 * qualifier, its resources, an AppConfig, the settings and job databases, and six system services.
 * Every method is a singleton, so each graph calls it at most once.
 */
package com.velvadex.android.config.module;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.job.JobDatabase;
import com.velvadex.android.dal.settings.SettingsDatabase;

import javax.inject.Singleton;

import dagger.Provides;

/**
 * Dagger 1 module of what the Android runtime gives: the application context, its resources and
 * system services, and the build's settings and databases. ApplicationModule is layered on it.
 */
@dagger.Module(library = true)
public class AndroidModule {
    /**
     * This is the only state; every provided object is either this application or built from it.
     */
    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    /**
     * The qualifier separates this from the activity Context that ActivityModule binds under
     * ForActivity.
     */
    @Provides @Singleton @ForApplication
    public Context provideApplicationContext() {
        return application;
    }

    @Provides @Singleton
    public Resources provideResources() {
        return application.getResources();
    }

    @Provides @Singleton
    public AppConfig provideAppConfig() {
        // AppConfig and the two databases get the application, not an activity, so one instance
        // can live as long as the graph.
        return new AppConfig(application);
    }

    @Provides @Singleton
    public SettingsDatabase provideSettingsDatabase() {
        return new SettingsDatabase(application);
    }

    @Provides @Singleton
    public JobDatabase provideJobDatabase() {
        return new JobDatabase(application);
    }

    @Provides @Singleton
    public NotificationManager provideNotificationManager() {
        // getSystemService returns Object, so each cast must match its service constant; a
        // mismatch fails with ClassCastException when the binding is first used.
        return (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides @Singleton
    public SensorManager provideSensorManager() {
        return (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
    }

    @Provides @Singleton
    public LocationManager provideLocationManager() {
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides @Singleton
    public ConnectivityManager provideConnectivityManager() {
        return (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides @Singleton
    public PowerManager providePowerManager() {
        return (PowerManager) application.getSystemService(Context.POWER_SERVICE);
    }

    @Provides @Singleton
    public InputMethodManager provideInputMethodManager() {
        return (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
