/*
 * Dagger binding that builds a DistanceStatItem with its no-argument constructor and then fills
 * its fields. attach must run first: it resolves the DistanceFormat binding and the RecordStatItem
 * members binding, and both fields stay null until then. injectMembers sets the item's own
 * distanceFormat first. It then hands the same object to the RecordStatItem members binding, so
 * fields declared on the superclass are filled too.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.DistanceFormat;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DistanceStatItem$$InjectAdapter extends Binding<DistanceStatItem> {
  private Binding<DistanceFormat> distanceFormat;
  private Binding<RecordStatItem> supertype;

  public DistanceStatItem$$InjectAdapter() {
    super("com.velvadex.android.stats.record.DistanceStatItem", "members/com.velvadex.android.stats.record.DistanceStatItem", false, DistanceStatItem.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", DistanceStatItem.class, getClass().getClassLoader());
    supertype = (Binding<RecordStatItem>) linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", DistanceStatItem.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally gather the complete list of transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings go into the members set and none into getBindings, because the constructor
    // takes no injected arguments.
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DistanceStatItem get() {
    DistanceStatItem result = new DistanceStatItem();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DistanceStatItem object) {
    object.distanceFormat = distanceFormat.get();
    supertype.injectMembers(object);
  }

}
