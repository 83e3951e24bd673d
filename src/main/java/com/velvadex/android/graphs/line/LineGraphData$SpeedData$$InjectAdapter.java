/*
 * Dagger binding for SpeedData. get creates an instance with the no-argument constructor and
 * injects it. Injection goes to the parent's members binding, which attach resolves and
 * getDependencies declares. usePace keeps its default of false, because nothing here sets it.
 */
package com.velvadex.android.graphs.line;

public final class LineGraphData$SpeedData$$InjectAdapter extends dagger.internal.Binding<LineGraphData.SpeedData> {
  private dagger.internal.Binding<LineGraphData> supertype;

  public LineGraphData$SpeedData$$InjectAdapter() {
    super("com.velvadex.android.graphs.line.LineGraphData$SpeedData", "members/com.velvadex.android.graphs.line.LineGraphData$SpeedData", false, LineGraphData.SpeedData.class);
  }

  @Override
  public void attach(dagger.internal.Linker linker) {
    // Parent members binding; SpeedData itself declares no injected fields.
    supertype = (dagger.internal.Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.SpeedData.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LineGraphData.SpeedData get() {
    // Constructed before injection, so SpeedData's constructor cannot read the user's measurement
    // system.
    LineGraphData.SpeedData result = new LineGraphData.SpeedData();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LineGraphData.SpeedData object) {
    supertype.injectMembers(object);
  }

}
