/*
 * Dagger binding that constructs HeartRateData and injects it through the parent's members
 * binding. attach stores that binding in supertype. getDependencies lists it, and get builds a new
 * instance on each call, then lets supertype set context and userManager. attach must be called
 * before get.
 */
package com.velvadex.android.graphs.line;

public final class LineGraphData$HeartRateData$$InjectAdapter extends dagger.internal.Binding<LineGraphData.HeartRateData> {
  private dagger.internal.Binding<LineGraphData> supertype;

  public LineGraphData$HeartRateData$$InjectAdapter() {
    super("com.velvadex.android.graphs.line.LineGraphData$HeartRateData", "members/com.velvadex.android.graphs.line.LineGraphData$HeartRateData", false, LineGraphData.HeartRateData.class);
  }

  @Override
  public void attach(dagger.internal.Linker linker) {
    // The "members/" key selects injection of fields only, not construction of a LineGraphData.
    supertype = (dagger.internal.Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.HeartRateData.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LineGraphData.HeartRateData get() {
    // A new instance on each call; nothing is cached here.
    LineGraphData.HeartRateData result = new LineGraphData.HeartRateData();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LineGraphData.HeartRateData object) {
    supertype.injectMembers(object);
  }

}
