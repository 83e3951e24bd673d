/*
 * Builds VelocityStatItem with its no-argument constructor and then injects it. attach looks up
 * bindings for the pace/speed formatter, the activity type helper and RecordStatItem's members.
 * getDependencies reports all three as member-injection dependencies.
 */
package com.velvadex.android.stats.record;

import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VelocityStatItem$$InjectAdapter extends Binding<VelocityStatItem> {
	private Binding<PaceSpeedFormat> paceSpeedFormat;
	private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
	private Binding<RecordStatItem> supertype;

	public VelocityStatItem$$InjectAdapter() {
		super("com.velvadex.android.stats.record.VelocityStatItem", "members/com.velvadex.android.stats.record.VelocityStatItem", false, VelocityStatItem.class);
	}

	@Override
	public void attach(Linker linker) {
		paceSpeedFormat = (Binding<PaceSpeedFormat>)linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", VelocityStatItem.class, getClass().getClassLoader());
		activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", VelocityStatItem.class, getClass().getClassLoader());
		// This is a members-only lookup for the superclass, used to inject the fields
		// VelocityStatItem inherits rather than to construct a RecordStatItem.
		supertype = (Binding<RecordStatItem>)linker.requestBinding("members/com.velvadex.android.stats.record.RecordStatItem", VelocityStatItem.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(paceSpeedFormat);
		injectMembersBindings.add(activityTypeManagerHelper);
		injectMembersBindings.add(supertype);
	}

	@Override
	public VelocityStatItem get() {
		// The no-argument constructor does no initialisation, so init must be called after get
		// returns, because init uses the injected activityTypeManagerHelper.
		VelocityStatItem result = new VelocityStatItem();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(VelocityStatItem object) {
		// The subclass's own fields are set first and the inherited fields afterwards, so both
		// sets are in place by the time get returns.
		object.paceSpeedFormat = paceSpeedFormat.get();
		object.activityTypeManagerHelper = activityTypeManagerHelper.get();
		supertype.injectMembers(object);
	}

}
