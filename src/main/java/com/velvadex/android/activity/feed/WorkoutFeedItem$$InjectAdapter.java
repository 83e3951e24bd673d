/*
 * Creates WorkoutFeedItem instances and fills their injected fields for Dagger. The linker calls
 * attach first, which resolves each dependency by its key string into a Binding field. The graph
 * is then told about those bindings through getDependencies. get builds a new item with the
 * no-argument constructor and passes it to injectMembers, which copies each binding's value into
 * the matching field and then lets FeedItem's members binding fill the inherited fields. Every
 * Binding field stays null until attach has run, so get and injectMembers depend on that order.
 */
package com.velvadex.android.activity.feed;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.CaloriesFormat;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.activity.format.WorkoutNameFormat;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing {@link WorkoutFeedItem}'s fields.
 */
public final class WorkoutFeedItem$$InjectAdapter extends Binding<WorkoutFeedItem>
{

	/**
	 * Each of these fields holds the binding for one injected field of WorkoutFeedItem and is set
	 * only in attach.
	 */
	private Binding<WorkoutNameFormat> workoutNameFormat;

	private Binding<DistanceFormat> distanceFormat;

	private Binding<PaceSpeedFormat> paceSpeedFormat;

	private Binding<DurationFormat> durationFormat;

	private Binding<CaloriesFormat> caloriesFormat;

	private Binding<CadenceFormat> cadenceFormat;

	private Binding<EventBus> eventBus;

	private Binding<WorkoutManager> workoutManager;

	private Binding<GearManager> gearManager;

	private Binding<DeviceManagerWrapper> deviceManagerWrapper;

	/**
	 * Members-only binding for the parent class, used so FeedItem's own injected fields are filled
	 * after this class's fields.
	 */
	private Binding<FeedItem> supertype;

	/**
	 * Constructs a new injection binding for the {@link WorkoutFeedItem}.
	 */
	public WorkoutFeedItem$$InjectAdapter()
	{
		// The provide key and the members key both name WorkoutFeedItem, and false marks the
		// binding as not a singleton, so each get call builds a fresh item.
		super("com.velvadex.android.activity.feed.WorkoutFeedItem",
				"members/com.velvadex.android.activity.feed.WorkoutFeedItem",
				false, WorkoutFeedItem.class);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Binding#attach(dagger.internal.Linker)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// Each request names its dependency by fully qualified key and records WorkoutFeedItem as
		// the requester; the casts are unchecked because the linker hands back untyped bindings.
		workoutNameFormat = (Binding<WorkoutNameFormat>)
				linker.requestBinding("com.velvadex.android.activity.format.WorkoutNameFormat",
				WorkoutFeedItem.class, getClass().getClassLoader());
		distanceFormat = (Binding<DistanceFormat>)
				linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat",
				WorkoutFeedItem.class, getClass().getClassLoader());
		paceSpeedFormat = (Binding<PaceSpeedFormat>)
				linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat",
				WorkoutFeedItem.class, getClass().getClassLoader());
		durationFormat = (Binding<DurationFormat>)
				linker.requestBinding("com.velvadex.android.activity.format.DurationFormat",
				WorkoutFeedItem.class, getClass().getClassLoader());
		caloriesFormat = (Binding<CaloriesFormat>)
				linker.requestBinding("com.velvadex.android.activity.format.CaloriesFormat",
				WorkoutFeedItem.class, getClass().getClassLoader());
		cadenceFormat = (Binding<CadenceFormat>)
				linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat",
				WorkoutFeedItem.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>)
				linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutFeedItem.class,
				getClass().getClassLoader());
		workoutManager = (Binding<WorkoutManager>)
				linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutFeedItem.class,
				getClass().getClassLoader());
		gearManager = (Binding<GearManager>)
				linker.requestBinding("com.ua.zenvenix.gear.GearManager", WorkoutFeedItem.class,
				getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>)
				linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper",
				WorkoutFeedItem.class, getClass().getClassLoader());
		// The members/ prefix asks only for FeedItem's field injection, never for constructing a
		// FeedItem; the two trailing flags are passed through to the linker unchanged.
		supertype = (Binding<FeedItem>)
				linker.requestBinding("members/com.velvadex.android.activity.feed.FeedItem", WorkoutFeedItem.class,
				getClass().getClassLoader(), false, true);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Binding#getDependencies(java.util.Set, java.util.Set)
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All eleven bindings go into the members set and none into the get set, because the
		// no-argument constructor takes nothing injected.
		injectMembersBindings.add(workoutNameFormat);
		injectMembersBindings.add(distanceFormat);
		injectMembersBindings.add(paceSpeedFormat);
		injectMembersBindings.add(durationFormat);
		injectMembersBindings.add(caloriesFormat);
		injectMembersBindings.add(cadenceFormat);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(gearManager);
		injectMembersBindings.add(deviceManagerWrapper);
		injectMembersBindings.add(supertype);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Binding#get()
	 */
	@Override
	public WorkoutFeedItem get()
	{
		// A new instance on every call, with fields filled before it is returned.
		WorkoutFeedItem result = new WorkoutFeedItem();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see Binding#injectMembers(Object)
	 */
	@Override
	public void injectMembers(WorkoutFeedItem object)
	{
		// Values are pulled from the bindings at call time, so attach must already have run;
		// subclass fields are set first and the parent's afterwards.
		object.workoutNameFormat = workoutNameFormat.get();
		object.distanceFormat = distanceFormat.get();
		object.paceSpeedFormat = paceSpeedFormat.get();
		object.durationFormat = durationFormat.get();
		object.caloriesFormat = caloriesFormat.get();
		object.cadenceFormat = cadenceFormat.get();
		object.eventBus = eventBus.get();
		object.workoutManager = workoutManager.get();
		object.gearManager = gearManager.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
		supertype.injectMembers(object);
	}

}
