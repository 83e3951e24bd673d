/*
 * Lets Dagger's graph build IntensityStatItem objects, passing all field injection to the
 * RecordStatItem members binding.
 */
package com.velvadex.android.stats.record;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for IntensityStatItem. It builds the item with the no-argument constructor, then
 * injects only the fields declared in RecordStatItem.
 */
public final class IntensityStatItem$$InjectAdapter extends Binding<IntensityStatItem> {
	private Binding<RecordStatItem> supertype;

	public IntensityStatItem$$InjectAdapter() {
		// The false singleton flag gives every get call its own item, each holding its own last
		// intensity reading.
		super("com.velvadex.android.stats.record.IntensityStatItem", "members/com.velvadex.android.stats.record.IntensityStatItem", false, IntensityStatItem.class);
	}

	@Override
	public void attach(Linker linker) {
		// Until the linker calls this, supertype is null, so get and injectMembers only work after
		// attach.
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", IntensityStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Recording supertype as a members dependency makes the graph link it with this binding.
		injectMembersBindings.add(supertype);
	}

	@Override
	public IntensityStatItem get() {
		// The constructor already fixes the stat type before the fields are injected.
		IntensityStatItem result = new IntensityStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(IntensityStatItem object) {
		supertype.injectMembers(object);
	}

}
