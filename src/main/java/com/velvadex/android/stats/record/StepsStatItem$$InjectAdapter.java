/*
 * Builds StepsStatItem through its no-argument constructor and then hands the instance to
 * RecordStatItem's members binding to fill the inherited injected fields. StepsStatItem has no
 * injected fields of its own, so attach links only that supertype binding, and getDependencies
 * reports just that one.
 */
package com.velvadex.android.stats.record;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class StepsStatItem$$InjectAdapter extends Binding<StepsStatItem> {
	private Binding<RecordStatItem> supertype;

	public StepsStatItem$$InjectAdapter() {
		super("com.velvadex.android.stats.record.StepsStatItem", "members/com.velvadex.android.stats.record.StepsStatItem", false, StepsStatItem.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", StepsStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	@Override
	public StepsStatItem get() {
		// The constructor runs before injectMembers, so any init work the constructor does cannot
		// use injected fields.
		StepsStatItem result = new StepsStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(StepsStatItem object) {
		supertype.injectMembers(object);
	}

}
