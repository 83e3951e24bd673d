/*
 * Dagger binding that builds and injects CadenceData. get calls the no-argument constructor and
 * then injectMembers. Because the subclass declares no injected fields, injectMembers hands the
 * object to the LineGraphData members binding, which sets context and userManager. attach must run
 * first so that supertype is set.
 */
package com.velvadex.android.graphs.line;

public final class LineGraphData$CadenceData$$InjectAdapter extends dagger.internal.Binding<LineGraphData.CadenceData> {
  private dagger.internal.Binding<LineGraphData> supertype;

  public LineGraphData$CadenceData$$InjectAdapter() {
    super("com.velvadex.android.graphs.line.LineGraphData$CadenceData", "members/com.velvadex.android.graphs.line.LineGraphData$CadenceData", false, LineGraphData.CadenceData.class);
  }

  @Override
  public void attach(dagger.internal.Linker linker) {
    // Looks up the parent's members-only binding by its "members/" key.
    supertype = (dagger.internal.Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.CadenceData.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(java.util.Set<dagger.internal.Binding<?>> getBindings, java.util.Set<dagger.internal.Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public LineGraphData.CadenceData get() {
    // The constructor runs before injection, so it may set type but must not use context or
    // userManager.
    LineGraphData.CadenceData result = new LineGraphData.CadenceData();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LineGraphData.CadenceData object) {
    supertype.injectMembers(object);
  }

}
