package com.velvadex.android.externalsync.backgroundjob.alarmmanager;

import android.net.ConnectivityManager;

import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that constructs {@link JobAlarmService} instances and injects their members.
 */
@SuppressWarnings("ALL")
public final class JobAlarmService$$InjectAdapter extends Binding<JobAlarmService> {
/**
 * Fills JobAlarmService's two injected fields, then injects BaseIntentService's members into the
 * same object.
 */
private Binding<PendingJobsDao> pendingJobsDao;
    private Binding<ConnectivityManager> connectivityManager;
    private Binding<BaseIntentService> supertype;

  public JobAlarmService$$InjectAdapter() {
    // The keys must be this class's full name. The members key, prefixed "members/", is for field
    // injection. False means not a singleton, so each get() builds a new service.
    super("com.velvadex.android.externalsync.backgroundjob.alarmmanager.JobAlarmService", "members/com.velvadex.android.externalsync.backgroundjob.alarmmanager.JobAlarmService", false, JobAlarmService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    pendingJobsDao = (Binding<PendingJobsDao>) linker.requestBinding("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", JobAlarmService.class, getClass().getClassLoader());
      connectivityManager = (Binding<ConnectivityManager>) linker.requestBinding("android.net.ConnectivityManager", JobAlarmService.class, getClass().getClassLoader());
      // The supertype is requested by its members key with mustHaveInjections false and library
      // true. Linking therefore succeeds even if BaseIntentService has no injectable members.
      supertype = (Binding<BaseIntentService>) linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", JobAlarmService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into getBindings, because the no-argument
    // constructor takes no dependencies.
    injectMembersBindings.add(pendingJobsDao);
      injectMembersBindings.add(connectivityManager);
      injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-instantiated type with injectable members. In particular field, methods and constructor injections have been performed.
   */
  @Override public JobAlarmService get() {
    JobAlarmService result = new JobAlarmService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields and methods in the given instance, and its supertype.
   */
  @Override public void injectMembers(JobAlarmService object) {
    // Own fields are set before the supertype's members are injected.
    object.pendingJobsDao = pendingJobsDao.get();
      object.connectivityManager = connectivityManager.get();
      supertype.injectMembers(object);
  }
}
