/*
 * Dagger binding that creates ElevationData and fills its inherited fields. get constructs the
 * object and then injects it. Injection goes to the LineGraphData members binding resolved in
 * attach, since ElevationData adds no injected fields of its own. attach has to run before get or
 * injectMembers.
 */
package com.velvadex.android.graphs.line;

public final class LineGraphData$ElevationData$$InjectAdapter extends dagger.internal.Binding<LineGraphData.ElevationData> {
  private dagger.internal.Binding<LineGraphData> supertype;

  public LineGraphData$ElevationData$$InjectAdapter() {
    super("com.velvadex.android.graphs.line.LineGraphData$ElevationData", "members/com.velvadex.android.graphs.line.LineGraphData$ElevationData", false, LineGraphData.ElevationData.class);
  }

  @Override
  public void attach(dagger.internal.Linker linker) {
    // Resolves the parent class's members binding, which sets context and userManager.
    supertype = (dagger.internal.Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.ElevationData.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LineGraphData.ElevationData get() {
    // Any use of isImperial or getString inside the constructor would come before this injection
    // step.
    LineGraphData.ElevationData result = new LineGraphData.ElevationData();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LineGraphData.ElevationData object) {
    supertype.injectMembers(object);
  }

}
