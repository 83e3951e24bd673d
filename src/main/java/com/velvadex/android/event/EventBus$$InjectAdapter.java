/*
 * Supplies EventBus instances to the Dagger object graph. attach looks up the member binding for
 * Bus, and getDependencies reports it. get builds an EventBus with the no-argument constructor,
 * then runs member injection through that Bus binding.
 */
package com.velvadex.android.event;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class EventBus$$InjectAdapter extends Binding<EventBus>
{
	private Binding<Bus> supertype;

	public EventBus$$InjectAdapter() 
	{
		// The third argument is true, which marks this binding as a singleton and matches the
		// @Singleton on EventBus.
		super("com.velvadex.android.event.EventBus", "members/com.velvadex.android.event.EventBus", true, EventBus.class);
	}

	@Override
	public void attach(Linker linker)
	{
		supertype = (Binding<Bus>)linker.requestBinding("members/com.squareup.otto.Bus", EventBus.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		injectMembersBindings.add(supertype);
	}

	@Override
	public EventBus get()
	{
		EventBus result = new EventBus();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(EventBus object)
	{
		supertype.injectMembers(object);
	}
}
