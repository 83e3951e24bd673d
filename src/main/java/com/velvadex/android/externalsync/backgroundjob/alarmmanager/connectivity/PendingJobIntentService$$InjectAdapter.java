package com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity;

import com.velvadex.android.config.BaseIntentService;
import com.velvadex.android.dal.job.pendingjob.PendingJobsDao;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Binding that constructs {@link PendingJobIntentService} instances and injects their members.
 */
@SuppressWarnings("ALL")
public final class PendingJobIntentService$$InjectAdapter extends Binding<PendingJobIntentService> {
/**
 * Fills pendingJobsDao, then BaseIntentService's members, into the same instance.
 */
private Binding<PendingJobsDao> pendingJobsDao;
    private Binding<BaseIntentService> supertype;

  public PendingJobIntentService$$InjectAdapter() {
    // False means not a singleton, so each get() returns a new instance. When Android creates the
    // service, only injectMembers is applied, through inject(this) in onCreate.
    super("com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.PendingJobIntentService", "members/com.velvadex.android.externalsync.backgroundjob.alarmmanager.connectivity.PendingJobIntentService", false, PendingJobIntentService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    pendingJobsDao = (Binding<PendingJobsDao>) linker.requestBinding("com.velvadex.android.dal.job.pendingjob.PendingJobsDao", PendingJobIntentService.class, getClass().getClassLoader());
      // The supertype is requested by its members key with mustHaveInjections false and library
      // true. Linking therefore succeeds even if BaseIntentService declares no injectable members.
      supertype = (Binding<BaseIntentService>) linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", PendingJobIntentService.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical graphs.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set and none into getBindings, because the no-argument constructor
    // needs nothing.
    injectMembersBindings.add(pendingJobsDao);
      injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully-instantiated type with injectable members. In particular field, methods and constructor injections have been performed.
   */
  @Override public PendingJobIntentService get() {
    PendingJobIntentService result = new PendingJobIntentService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@literal @}Inject annotated fields and methods in the given instance, and its supertype.
   */
  @Override public void injectMembers(PendingJobIntentService object) {
    // The own field is set before the supertype's members are injected.
    object.pendingJobsDao = pendingJobsDao.get();
      supertype.injectMembers(object);
  }
}
