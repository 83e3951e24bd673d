package com.velvadex.android.activity.dashboard;

import com.velvadex.android.config.BaseFragment;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<DashboardFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the fields and methods of {@code DashboardFragment}.
 * <li>Providing instances of {@code DashboardFragment} for injection into other
 * objects.
 * </ul>
 */
public final class DashboardFragment$$InjectAdapter extends Binding<DashboardFragment> {
  private Binding<DashboardController> dashboardController;
  /**
   * Binding for BaseFragment's members, applied after dashboardController.
   */
  private Binding<BaseFragment> supertype;

  public DashboardFragment$$InjectAdapter() {
    // Not a singleton binding, so each get() builds a new fragment.
    super("com.velvadex.android.activity.dashboard.DashboardFragment", "members/com.velvadex.android.activity.dashboard.DashboardFragment", false, DashboardFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dashboardController = (Binding<DashboardController>) linker.requestBinding("com.velvadex.android.activity.dashboard.DashboardController", DashboardFragment.class, getClass().getClassLoader());
    // The members/ key injects BaseFragment's fields into an existing object.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", DashboardFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dashboardController);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DashboardFragment get() {
    // The public no-argument constructor is used, which also gives the fragment empty arguments.
    DashboardFragment result = new DashboardFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DashboardFragment object) {
    // The field is package-visible, so this class in the same package writes it directly.
    object.dashboardController = dashboardController.get();
    supertype.injectMembers(object);
  }

}
