/*
 * Exposes AndroidModule's provides methods to Dagger 1 at runtime. The constructor describes the
 * module to the graph, and getBindings registers eleven bindings, one per provides method, each
 * under the string key that injection points resolve to. Every binding class keeps the
 * AndroidModule instance it was built with, and its get() calls the matching provides method, so
 * the objects themselves come from AndroidModule. Keys, method names and the singleton flag here
 * are kept in step with AndroidModule's annotations by hand. A binding that is left out or keyed
 * differently means its type cannot be injected from the graph.
 */
package com.velvadex.android.config.module;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.job.JobDatabase;
import com.velvadex.android.dal.settings.SettingsDatabase;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

/**
 * The Dagger 1 module adapter for AndroidModule, written in the style of the code generator's
 * output (the build runs no annotation processor, and Dagger loads no module without one). It
 * injects nothing itself and registers one singleton ProvidesBinding per provides method.
 */
public final class AndroidModule$$ModuleAdapter extends ModuleAdapter<AndroidModule> {
  /**
   * Empty because AndroidModule declares no injects, so no entry points come from this module;
   * they come from modules layered on it.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  /**
   * Dagger 1 finds this class by the module's class name plus the $$ModuleAdapter suffix, and it
   * needs a public no-argument constructor to create it.
   */
  public AndroidModule$$ModuleAdapter() {
    // injects, static injections, overrides=false, includes, complete=true and library=true.
    super(AndroidModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/ true, /*library*/ true);
  }

  /**
   * Registers the provides bindings under the keys their consumers request; the context key
   * carries the ForApplication qualifier.
   */
  @Override public void getBindings(BindingsGroup map, AndroidModule module) {
    // A qualified key is the annotation's string form, with its empty parentheses, then a slash
    // and the type name. Without the ForApplication prefix this binding would not match injection
    // points marked @ForApplication Context.
    map.contributeProvidesBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", new ProvideApplicationContextProvidesAdapter(module));
    // Unqualified keys are just the fully qualified class name.
    map.contributeProvidesBinding("android.content.res.Resources", new ProvideResourcesProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.config.AppConfig", new ProvideAppConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.settings.SettingsDatabase", new ProvideSettingsDatabaseProvidesAdapter(module));
    map.contributeProvidesBinding("com.velvadex.android.dal.job.JobDatabase", new ProvideJobDatabaseProvidesAdapter(module));
    map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.hardware.SensorManager", new ProvideSensorManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.LocationManager", new ProvideLocationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.net.ConnectivityManager", new ProvideConnectivityManagerProvidesAdapter(module));
    map.contributeProvidesBinding("android.os.PowerManager", new ProvidePowerManagerProvidesAdapter(module));
    // Each key appears once, matching the eleven provides methods of AndroidModule.
    map.contributeProvidesBinding("android.view.inputmethod.InputMethodManager", new ProvideInputMethodManagerProvidesAdapter(module));
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideApplicationContextProvidesAdapter extends ProvidesBinding<Context>  {
    /**
     * The module instance whose provides method get() calls; every adapter is given the same one
     * passed to getBindings.
     */
    private final AndroidModule module;

    public ProvideApplicationContextProvidesAdapter(AndroidModule module) {
      // The arguments are the key this binding is registered under, true for singleton so the
      // graph keeps the first value instead of calling get() again, and the module class and
      // method name that identify where the binding comes from.
      super("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", true, "com.velvadex.android.config.module.AndroidModule", "provideApplicationContext");
      this.module = module;
      // Library bindings are not reported when nothing in the graph uses them, which suits a
      // module that offers more services than any one screen needs.
      setLibrary(true);
    }

    @Override public Context get() {
      // Returns the very application object that was given to AndroidModule's constructor.
      return module.provideApplicationContext();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideResourcesProvidesAdapter extends ProvidesBinding<Resources>  {
    private final AndroidModule module;

    public ProvideResourcesProvidesAdapter(AndroidModule module) {
      super("android.content.res.Resources", true, "com.velvadex.android.config.module.AndroidModule", "provideResources");
      this.module = module;
      setLibrary(true);
    }

    @Override public Resources get() {
      // getResources is read from the application once and then reused from the graph.
      return module.provideResources();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideAppConfigProvidesAdapter extends ProvidesBinding<AppConfig>  {
    private final AndroidModule module;

    public ProvideAppConfigProvidesAdapter(AndroidModule module) {
      super("com.velvadex.android.config.AppConfig", true, "com.velvadex.android.config.module.AndroidModule", "provideAppConfig");
      this.module = module;
      setLibrary(true);
    }

    @Override public AppConfig get() {
      // provideAppConfig builds a new AppConfig on each call, so the singleton flag is what limits
      // it to one per graph.
      return module.provideAppConfig();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideSettingsDatabaseProvidesAdapter extends ProvidesBinding<SettingsDatabase>  {
    private final AndroidModule module;

    public ProvideSettingsDatabaseProvidesAdapter(AndroidModule module) {
      super("com.velvadex.android.dal.settings.SettingsDatabase", true, "com.velvadex.android.config.module.AndroidModule", "provideSettingsDatabase");
      this.module = module;
      setLibrary(true);
    }

    @Override public SettingsDatabase get() {
      return module.provideSettingsDatabase();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideJobDatabaseProvidesAdapter extends ProvidesBinding<JobDatabase>  {
    private final AndroidModule module;

    public ProvideJobDatabaseProvidesAdapter(AndroidModule module) {
      super("com.velvadex.android.dal.job.JobDatabase", true, "com.velvadex.android.config.module.AndroidModule", "provideJobDatabase");
      this.module = module;
      setLibrary(true);
    }

    @Override public JobDatabase get() {
      // The same holds for JobDatabase: a second open helper would appear only if this binding
      // were not marked singleton.
      return module.provideJobDatabase();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager>  {
    private final AndroidModule module;

    public ProvideNotificationManagerProvidesAdapter(AndroidModule module) {
      // The system-service bindings follow the same pattern; their get() reaches the casting
      // getSystemService calls in AndroidModule.
      super("android.app.NotificationManager", true, "com.velvadex.android.config.module.AndroidModule", "provideNotificationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public NotificationManager get() {
      return module.provideNotificationManager();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideSensorManagerProvidesAdapter extends ProvidesBinding<SensorManager>  {
    private final AndroidModule module;

    public ProvideSensorManagerProvidesAdapter(AndroidModule module) {
      super("android.hardware.SensorManager", true, "com.velvadex.android.config.module.AndroidModule", "provideSensorManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public SensorManager get() {
      return module.provideSensorManager();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideLocationManagerProvidesAdapter extends ProvidesBinding<LocationManager>  {
    private final AndroidModule module;

    public ProvideLocationManagerProvidesAdapter(AndroidModule module) {
      super("android.location.LocationManager", true, "com.velvadex.android.config.module.AndroidModule", "provideLocationManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public LocationManager get() {
      return module.provideLocationManager();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideConnectivityManagerProvidesAdapter extends ProvidesBinding<ConnectivityManager>  {
    private final AndroidModule module;

    public ProvideConnectivityManagerProvidesAdapter(AndroidModule module) {
      super("android.net.ConnectivityManager", true, "com.velvadex.android.config.module.AndroidModule", "provideConnectivityManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public ConnectivityManager get() {
      return module.provideConnectivityManager();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvidePowerManagerProvidesAdapter extends ProvidesBinding<PowerManager>  {
    private final AndroidModule module;

    public ProvidePowerManagerProvidesAdapter(AndroidModule module) {
      super("android.os.PowerManager", true, "com.velvadex.android.config.module.AndroidModule", "providePowerManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public PowerManager get() {
      return module.providePowerManager();
    }
  }

  /**
   * A singleton with no dependencies.
   */
  public static final class ProvideInputMethodManagerProvidesAdapter extends ProvidesBinding<InputMethodManager>  {
    private final AndroidModule module;

    public ProvideInputMethodManagerProvidesAdapter(AndroidModule module) {
      super("android.view.inputmethod.InputMethodManager", true, "com.velvadex.android.config.module.AndroidModule", "provideInputMethodManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public InputMethodManager get() {
      // This is the last of the eleven. A provides method added to AndroidModule needs its own
      // adapter class like this one and a line in getBindings.
      return module.provideInputMethodManager();
    }
  }
}
