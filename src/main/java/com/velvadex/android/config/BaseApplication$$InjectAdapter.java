package com.velvadex.android.config;

import com.ua.qualevel.control.jumptest.AtlasJumpTestController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from members of {@code com.velvadex.android.config.BaseApplication} to its linked
 * bindings. Useful for initializing member variables without request scoping them.
 */
public final class BaseApplication$$InjectAdapter extends Binding<BaseApplication> {
  /**
   * Null until attach runs, so injectMembers and get only work after linking.
   */
  private Binding<AtlasJumpTestController> jumpTestController;
  private Binding<ApplicationLifecycle> applicationLifecycle;

  public BaseApplication$$InjectAdapter() {
    super("com.velvadex.android.config.BaseApplication", "members/com.velvadex.android.config.BaseApplication", false, BaseApplication.class);
  }

  /**
   * Used internally to link bindings/providers together.
   */
  @Override @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the bound types exactly, or linking
    // fails.
    jumpTestController = (Binding<AtlasJumpTestController>) linker.requestBinding("com.ua.qualevel.control.jumptest.AtlasJumpTestController", BaseApplication.class, getClass().getClassLoader());
    applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("com.velvadex.android.config.ApplicationLifecycle", BaseApplication.class, getClass().getClassLoader());
  }

  /**
   * Visits the bindings associated with this type's injectable fields. Used
   * to bulk-{@linkplain Linker#requestBinding request injectable bindings}
   * and inject them into JIT bindings. Only used when fast-init isn't working as expected.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field injections, so nothing goes into getBindings.
    injectMembersBindings.add(jumpTestController);
    injectMembersBindings.add(applicationLifecycle);
  }

  @Override
  public BaseApplication get() {
    // Uses the no-arg constructor and then injects fields; attachBaseContext and onCreate are not
    // called on this instance.
    BaseApplication result = new BaseApplication();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseApplication object) {
    object.jumpTestController = jumpTestController.get();
    object.applicationLifecycle = applicationLifecycle.get();
  }
}
