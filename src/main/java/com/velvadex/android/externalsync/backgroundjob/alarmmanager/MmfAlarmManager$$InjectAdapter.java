package com.velvadex.android.externalsync.backgroundjob.alarmmanager;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that constructs {@link MmfAlarmManager} instances and injects their members.
 */
@SuppressWarnings("ALL")
public final class MmfAlarmManager$$InjectAdapter extends Binding<MmfAlarmManager> {
private Binding<Context> appContext;

  public MmfAlarmManager$$InjectAdapter() {
    // True makes this a singleton, matching @Singleton on MmfAlarmManager. The graph then hands
    // out one shared instance.
    super("com.velvadex.android.externalsync.backgroundjob.alarmmanager.MmfAlarmManager", "members/com.velvadex.android.externalsync.backgroundjob.alarmmanager.MmfAlarmManager", true, MmfAlarmManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // The key includes the @ForApplication qualifier. Only the qualified application Context
    // binding satisfies it, not a plain Context.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", MmfAlarmManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // appContext is the only dependency and is used for member injection only. There is no
    // supertype binding because MmfAlarmManager extends Object.
    injectMembersBindings.add(appContext);
  }

  /**
   * Returns the fully-instantiated type with injectable members. In particular field, methods and constructor injections have been performed.
   */
  @Override public MmfAlarmManager get() {
    // The instance is built and then injected. An instance made with new directly has a null
    // appContext until injectMembers runs.
    MmfAlarmManager result = new MmfAlarmManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields and methods in the given instance, and its supertype.
   */
  @Override public void injectMembers(MmfAlarmManager object) {
    object.appContext = appContext.get();
  }
}
