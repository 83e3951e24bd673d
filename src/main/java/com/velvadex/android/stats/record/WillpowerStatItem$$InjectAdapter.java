/*
 * Builds WillpowerStatItem with its no-argument constructor and then lets RecordStatItem's members
 * binding fill the inherited injected fields. WillpowerStatItem has no injected fields of its own,
 * so attach links only the supertype binding, and getDependencies reports just that one
 * dependency.
 */
package com.velvadex.android.stats.record;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WillpowerStatItem$$InjectAdapter extends Binding<WillpowerStatItem> {
	private Binding<RecordStatItem> supertype;

	public WillpowerStatItem$$InjectAdapter() {
		super("com.velvadex.android.stats.record.WillpowerStatItem", "members/com.velvadex.android.stats.record.WillpowerStatItem", false, WillpowerStatItem.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", WillpowerStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	@Override
	public WillpowerStatItem get() {
		// The constructor calls init before injectMembers runs, so that init cannot rely on
		// injected fields.
		WillpowerStatItem result = new WillpowerStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(WillpowerStatItem object) {
		supertype.injectMembers(object);
	}

}
