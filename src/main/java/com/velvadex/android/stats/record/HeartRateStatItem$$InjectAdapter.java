/*
 * Dagger binding for HeartRateStatItem, which has no injected fields of its own. get builds a new
 * item with the no-argument constructor, and injectMembers only forwards it to the RecordStatItem
 * members binding. attach must run before get or injectMembers, since it is the only place that
 * sets supertype.
 */
package com.velvadex.android.stats.record;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HeartRateStatItem$$InjectAdapter extends Binding<HeartRateStatItem> {
  private Binding<RecordStatItem> supertype;

  public HeartRateStatItem$$InjectAdapter() {
    super("com.velvadex.android.stats.record.HeartRateStatItem", "members/com.velvadex.android.stats.record.HeartRateStatItem", false, HeartRateStatItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    supertype = (Binding<RecordStatItem>) linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", HeartRateStatItem.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete list of transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The single dependency is the superclass members binding; getBindings gets nothing because
    // the constructor takes no injected arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public HeartRateStatItem get() {
    HeartRateStatItem result = new HeartRateStatItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(HeartRateStatItem object) {
    supertype.injectMembers(object);
  }

}
