/*
 * Dagger binding that fills the injected fields of LineGraphData. attach asks the linker for the
 * application-qualified Context binding and the UserManager binding, getDependencies reports both
 * as member-injection dependencies, and injectMembers copies their current values into the object.
 * attach must run before injectMembers. There is no provide key, so the binding injects existing
 * instances and never constructs one.
 */
package com.velvadex.android.graphs.line;

public final class LineGraphData$$InjectAdapter extends dagger.internal.Binding<com.velvadex.android.graphs.line.LineGraphData> {
  private dagger.internal.Binding<android.content.Context> context;
  private dagger.internal.Binding<com.ua.zenvenix.premium.user.UserManager> userManager;

  public LineGraphData$$InjectAdapter() {
    super(null, "members/com.velvadex.android.graphs.line.LineGraphData", false, com.velvadex.android.graphs.line.LineGraphData.class);
  }

  @Override
  public void attach(dagger.internal.Linker linker) {
    // The key includes the ForApplication qualifier, so it has to match the annotation on the
    // context field.
    context = (dagger.internal.Binding<android.content.Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", com.velvadex.android.graphs.line.LineGraphData.class, getClass().getClassLoader());
    userManager = (dagger.internal.Binding<com.ua.zenvenix.premium.user.UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", com.velvadex.android.graphs.line.LineGraphData.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(context);
    injectMembersBindings.add(userManager);
  }

  @Override
  public void injectMembers(com.velvadex.android.graphs.line.LineGraphData object) {
    // Direct assignment works because both fields are package-private and this class is in the
    // same package.
    object.context = context.get();
    object.userManager = userManager.get();
  }

}
