/*
 * Wires Dagger's runtime injection for the workout detail fragment. attach looks up bindings for
 * the three injected collaborators and for the superclass's members, and getDependencies reports
 * them so the linker can resolve them. get and injectMembers then fill the fragment's fields.
 * attach must run before get or injectMembers, because the binding fields stay null until it does.
 */
package com.velvadex.android.workout;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.map.MapController;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} of {@code WorkoutDetailFragment}'s members.
 */
public final class WorkoutDetailFragment$$InjectAdapter extends Binding<WorkoutDetailFragment> {
	private Binding<MapController> mapController;
	private Binding<WorkoutDetailController> workoutDetailController;
	private Binding<FeatureChecker> featureChecker;
	private Binding<BaseFragment> supertype;

	public WorkoutDetailFragment$$InjectAdapter() {
		// Passes the class name as the provide key and the "members/" name as the members key,
		// with false marking the binding as not a singleton, so each get call builds a new
		// fragment.
		super("com.velvadex.android.workout.WorkoutDetailFragment", "members/com.velvadex.android.workout.WorkoutDetailFragment", false, WorkoutDetailFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		mapController = (Binding<MapController>) linker.requestBinding("com.velvadex.android.map.MapController", WorkoutDetailFragment.class, getClass().getClassLoader());
		workoutDetailController = (Binding<WorkoutDetailController>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailController", WorkoutDetailFragment.class, getClass().getClassLoader());
		featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailFragment.class, getClass().getClassLoader());
		// The "members/" prefix asks for BaseFragment's members injector rather than a provider of
		// BaseFragment instances, so the superclass's fields can be filled on this same object.
		supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", WorkoutDetailFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four bindings go into the members-injection set and none go into getBindings,
		// because the fragment is built with its no-argument constructor and gets its dependencies
		// only through fields.
		injectMembersBindings.add(mapController);
		injectMembersBindings.add(workoutDetailController);
		injectMembersBindings.add(featureChecker);
		injectMembersBindings.add(supertype);
	}

	@Override
	public WorkoutDetailFragment get() {
		WorkoutDetailFragment result = new WorkoutDetailFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(WorkoutDetailFragment object) {
		object.mapController = mapController.get();
		object.workoutDetailController = workoutDetailController.get();
		object.featureChecker = featureChecker.get();
		// Superclass fields are injected last, onto the same object that already holds this
		// class's three fields.
		supertype.injectMembers(object);
	}
}
