package com.velvadex.android.externalsync.backgroundjob;

import android.content.Context;

import com.velvadex.android.config.BaseIntentService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding is a collection of information about an injectable element: how
 * to create instances and how to inject their fields.
 */
public final class JobIntentService$$InjectAdapter extends Binding<JobIntentService> {

  private Binding<Context> appContext;
  private Binding<BaseIntentService> supertype;

  /**
   * Creates a binding instance with the binding key and other necessary
   * information.
   */
  public JobIntentService$$InjectAdapter() {
    // The null provide key means the graph never constructs this abstract class and only injects
    // members into existing instances. The false flag marks it as not a singleton.
    super(null, "members/com.velvadex.android.externalsync.backgroundjob.JobIntentService", false, JobIntentService.class);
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
    appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", JobIntentService.class, getClass().getClassLoader());
    // The supertype binding injects the fields declared in BaseIntentService. The trailing flags
    // mark it as not requiring injections and as library-provided.
    supertype = (Binding<BaseIntentService>) linker.requestBinding("members/com.velvadex.android.config.BaseIntentService", JobIntentService.class, getClass().getClassLoader(), false, true);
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
    // Only member bindings are listed, because there is no constructor injection and getBindings
    // stays empty.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects the fields of the given instance.
   *
   * @param object the instance whose members should be injected.
   */
  @Override
  public void injectMembers(JobIntentService object) {
    // This class's own field is set first. The superclass fields are then filled by the supertype
    // binding.
    object.appContext = appContext.get();
    supertype.injectMembers(object);
  }

}
