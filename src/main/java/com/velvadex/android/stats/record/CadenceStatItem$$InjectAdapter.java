/*
 * Wires CadenceStatItem into the Dagger graph. attach looks up the helper binding and the
 * RecordStatItem members binding, getDependencies reports both as member dependencies, and get or
 * injectMembers fills an item from them. attach must run before get or injectMembers, since both
 * read the bindings it sets.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding for CadenceStatItem. It builds the item, sets its helper, then injects the
 * RecordStatItem fields. It does not call init; callers do.
 */
public final class CadenceStatItem$$InjectAdapter extends Binding<CadenceStatItem> {
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
	private Binding<RecordStatItem> supertype;

	public CadenceStatItem$$InjectAdapter() {
		// The first key lets the graph provide new items, and the second lets existing items be
		// injected; false means no single shared instance.
		super("com.velvadex.android.stats.record.CadenceStatItem", "members/com.velvadex.android.stats.record.CadenceStatItem", false, CadenceStatItem.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", CadenceStatItem.class, getClass().getClassLoader());
		// The members-only key is used because RecordStatItem is abstract: the parent's fields can
		// be injected, but the parent can't be built.
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", CadenceStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public CadenceStatItem get() {
		CadenceStatItem result = new CadenceStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(CadenceStatItem object) {
		// The helper must be set before init, which calls isBike on it.
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		supertype.injectMembers(object);
	}

}
