package com.velvadex.android.workout;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<WorkoutAnalysisAdapter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.
 * </ul>
 * @generated
 */
public final class WorkoutAnalysisAdapter$$InjectAdapter extends Binding<WorkoutAnalysisAdapter> {

  private Binding<android.content.Context> context;
  private Binding<com.velvadex.android.graphs.line.LineGraphHelper> graphHelper;
  private Binding<com.velvadex.android.premium.PremiumManager> premiumManager;

  public WorkoutAnalysisAdapter$$InjectAdapter() {
    super("com.velvadex.android.workout.WorkoutAnalysisAdapter", "members/com.velvadex.android.workout.WorkoutAnalysisAdapter", NOT_SINGLETON, WorkoutAnalysisAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    context = (Binding<android.content.Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutAnalysisAdapter.class, getClass().getClassLoader());
    graphHelper = (Binding<com.velvadex.android.graphs.line.LineGraphHelper>) linker.requestBinding("com.velvadex.android.graphs.line.LineGraphHelper", WorkoutAnalysisAdapter.class, getClass().getClassLoader());
    premiumManager = (Binding<com.velvadex.android.premium.PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutAnalysisAdapter.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather dependencies for modules/components at runtime.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(graphHelper);
    injectMembersBindings.add(premiumManager);
  }

  @Override
  public WorkoutAnalysisAdapter get() {
    WorkoutAnalysisAdapter result = new WorkoutAnalysisAdapter();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutAnalysisAdapter object) {
    object.context = context.get();
    object.graphHelper = graphHelper.get();
    object.premiumManager = premiumManager.get();
  }

}
