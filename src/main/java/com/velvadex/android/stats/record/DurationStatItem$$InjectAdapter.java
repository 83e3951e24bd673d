/*
 * Dagger binding that creates a new DurationStatItem on each get and then injects it. attach
 * resolves the RecordTimer and DurationFormat bindings plus the RecordStatItem members binding. It
 * must run before get or injectMembers, which call those bindings. The item's own two fields are
 * filled first, and then the superclass members binding fills what RecordStatItem declares.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.common.RecordTimer;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DurationStatItem$$InjectAdapter extends Binding<DurationStatItem> {
  private Binding<RecordTimer> recordTimer;
  private Binding<DurationFormat> durationFormat;
  private Binding<RecordStatItem> supertype;

  public DurationStatItem$$InjectAdapter() {
    super("com.velvadex.android.stats.record.DurationStatItem", "members/com.velvadex.android.stats.record.DurationStatItem", false, DurationStatItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    recordTimer = (Binding<RecordTimer>) linker.requestBinding("com.velvadex.android.common.RecordTimer", DurationStatItem.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", DurationStatItem.class, getClass().getClassLoader());
    supertype = (Binding<RecordStatItem>) linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", DurationStatItem.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete list of transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members bindings; getBindings stays empty because building the object needs no
    // injected arguments.
    injectMembersBindings.add(recordTimer);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DurationStatItem get() {
    DurationStatItem result = new DurationStatItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DurationStatItem object) {
    // The subclass fields are set before the supertype binding runs on the same object, which then
    // fills the fields RecordStatItem declares.
    object.recordTimer = recordTimer.get();
    object.durationFormat = durationFormat.get();
    supertype.injectMembers(object);
  }

}
