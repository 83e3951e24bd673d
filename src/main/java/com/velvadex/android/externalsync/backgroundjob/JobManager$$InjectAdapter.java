package com.velvadex.android.externalsync.backgroundjob;

import android.content.Context;

import com.velvadex.android.externalsync.backgroundjob.alarmmanager.MmfAlarmManager;
import com.velvadex.android.externalsync.backgroundjob.jobscheduler.MmfJobSchedulerManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding is a collection of information about an injectable element: how
 * to create instances and how to inject their fields.
 */
public final class JobManager$$InjectAdapter extends Binding<JobManager> {

  private Binding<Context> appContext;
  private Binding<MmfAlarmManager> mmfAlarmManager;
  private Binding<MmfJobSchedulerManager> mmfJobSchedulerManager;

  /**
   * Creates a binding instance with the binding key and other necessary
   * information.
   */
  public JobManager$$InjectAdapter() {
    // The provide key lets the graph construct JobManager itself. The true flag makes the binding
    // a singleton, matching @Singleton.
    super("com.velvadex.android.externalsync.backgroundjob.JobManager", "members/com.velvadex.android.externalsync.backgroundjob.JobManager", true, JobManager.class);
  }

  /**
   * Used by reflective injection before constructing instances. Acquire
   * bindings for each of this binding's dependencies here.
   *
   * <p>Implementations should add each dependency to their respective
   * {@link dagger.internal.Binding} fields.
   *
   * @param linker     used to {@linkplain Linker#requestBinding request dependencies}.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Requests the Context qualified with ForApplication, so the application context is injected
    // rather than an unqualified one.
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", JobManager.class, getClass().getClassLoader());
    mmfAlarmManager = (Binding<MmfAlarmManager>) linker.requestBinding("com.velvadex.android.externalsync.backgroundjob.alarmmanager.MmfAlarmManager", JobManager.class, getClass().getClassLoader());
    mmfJobSchedulerManager = (Binding<MmfJobSchedulerManager>) linker.requestBinding("com.velvadex.android.externalsync.backgroundjob.jobscheduler.MmfJobSchedulerManager", JobManager.class, getClass().getClassLoader());
  }

  /**
   * Append to {@code getBindings}' parameter all of this binding's
   * dependencies and {@code injectMembersBindings}' parameter the bindings
   * for all of its fields.
   *
   * @param getBindings           the set to which this binding's dependencies should be added.
   * @param injectMembersBindings the set to which this binding's fields should be added.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are listed, because get() uses the no-arg constructor and getBindings
    // stays empty.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(mmfAlarmManager);
    injectMembersBindings.add(mmfJobSchedulerManager);
  }

  /**
   * Returns an instance of this binding's type for the object graph.
   *
   * @return an instance of this binding's type.
   */
  @Override
  public JobManager get() {
    // The instance is built with no arguments and completed by field injection, so the fields are
    // null until injectMembers returns.
    JobManager result = new JobManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of the given instance.
   *
   * @param object the instance whose members should be injected.
   */
  @Override
  public void injectMembers(JobManager object) {
    // Each get() resolves through the linked bindings from attach, which must have run first.
    object.appContext = appContext.get();
    object.mmfAlarmManager = mmfAlarmManager.get();
    object.mmfJobSchedulerManager = mmfJobSchedulerManager.get();
  }

}
