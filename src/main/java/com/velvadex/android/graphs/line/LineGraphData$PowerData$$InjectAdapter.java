/*
 * Dagger binding for PowerData that builds a new instance in get and then injects it. Injection is
 * forwarded to the LineGraphData members binding obtained in attach, which supplies context and
 * userManager. attach has to precede get and injectMembers.
 */
package com.velvadex.android.graphs.line;

public final class LineGraphData$PowerData$$InjectAdapter extends dagger.internal.Binding<LineGraphData.PowerData> {
  private dagger.internal.Binding<LineGraphData> supertype;

  public LineGraphData$PowerData$$InjectAdapter() {
    super("com.velvadex.android.graphs.line.LineGraphData$PowerData", "members/com.velvadex.android.graphs.line.LineGraphData$PowerData", false, LineGraphData.PowerData.class);
  }

  @Override
  public void attach(dagger.internal.Linker linker) {
    // Requests the parent's members-only binding.
    supertype = (dagger.internal.Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.PowerData.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LineGraphData.PowerData get() {
    // Fields are still unset while the constructor runs; they are filled on the next line.
    LineGraphData.PowerData result = new LineGraphData.PowerData();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LineGraphData.PowerData object) {
    supertype.injectMembers(object);
  }

}
