package com.velvadex.android.stats.record;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for PowerStatItem. It builds the item with the no-argument constructor, then
 * injects only the fields declared in RecordStatItem.
 */
public final class PowerStatItem$$InjectAdapter extends Binding<PowerStatItem> {
	private Binding<RecordStatItem> supertype;

	public PowerStatItem$$InjectAdapter() {
		super("com.velvadex.android.stats.record.PowerStatItem", "members/com.velvadex.android.stats.record.PowerStatItem", false, PowerStatItem.class);
	}

	@Override
	public void attach(Linker linker) {
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", PowerStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(supertype);
	}

	@Override
	public PowerStatItem get() {
		// The constructor does not call init; callers set the stat type after injection.
		PowerStatItem result = new PowerStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PowerStatItem object) {
		supertype.injectMembers(object);
	}

}
