/*
 * Lets Dagger's graph create and fill CaloriesStatItem objects, handing all field injection on to
 * the members binding of RecordStatItem.
 */
package com.velvadex.android.stats.record;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for CaloriesStatItem. It builds the item with the no-argument constructor, then
 * injects only the fields declared in RecordStatItem.
 */
public final class CaloriesStatItem$$InjectAdapter extends Binding<CaloriesStatItem> {
	private Binding<RecordStatItem> supertype;

	public CaloriesStatItem$$InjectAdapter() {
		// Passing false as the singleton flag means each get call builds a new item, not a shared
		// one.
		super("com.velvadex.android.stats.record.CaloriesStatItem", "members/com.velvadex.android.stats.record.CaloriesStatItem", false, CaloriesStatItem.class);
	}

	@Override
	public void attach(Linker linker) {
		// This must run before get or injectMembers, because supertype stays null until the linker
		// resolves it here.
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", CaloriesStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Listing supertype as a members dependency lets the graph link it before this binding is
		// used.
		injectMembersBindings.add(supertype);
	}

	@Override
	public CaloriesStatItem get() {
		CaloriesStatItem result = new CaloriesStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(CaloriesStatItem object) {
		supertype.injectMembers(object);
	}

}
