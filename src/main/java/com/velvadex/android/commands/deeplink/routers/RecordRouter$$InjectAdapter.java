package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-type binding from {@code com/velvadex/android/commands/deeplink/routers/RecordRouter} to constructor parameters and members
 * to be injected into them.
 */
public final class RecordRouter$$InjectAdapter extends Binding<RecordRouter>
{

	private Binding<Context> context;

	private Binding<SuperRoutesRouter> supertype;

	public RecordRouter$$InjectAdapter()
	{
		// The first key is the provision key and the second the members-injection key; false marks
		// the binding as not a singleton.
		super("com.velvadex.android.commands.deeplink.routers.RecordRouter",
				"members/com.velvadex.android.commands.deeplink.routers.RecordRouter", false,
				RecordRouter.class);
	}

	/**
	 * Attach the adapter and its constructor parameters to {@code linker}. This
	 * method is invoked by the linker after all adapters have been
	 * {@link Linker#requestBinding retrieved}, and should not be invoked
	 * directly.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker)
	{
		// The key carries the ForActivity qualifier, so only the Context bound under that
		// qualifier satisfies it, not an unqualified Context.
		context = (Binding<Context>) linker.requestBinding(
				"@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", RecordRouter.class,
				getClass().getClassLoader());
		// Requests members injection for SuperRoutesRouter so its own injected fields are filled
		// on every RecordRouter.
		supertype = (Binding<SuperRoutesRouter>) linker.requestBinding(
				"members/com.velvadex.android.commands.deeplink.routers.SuperRoutesRouter", RecordRouter.class,
				getClass().getClassLoader(), false, true);
	}

	/**
	 * Append this implementation's dependencies to {@code getBindings} and {@code injectMembersBindings}. This method
	 * is invoked by the linker after {@link #attach} is
	 * {@linkplain Linker#requestBinding requested}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// Both go into injectMembersBindings and none into getBindings, because the no-argument
		// constructor needs nothing.
		injectMembersBindings.add(context);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully injected instance.
	 */
	@Override
	public RecordRouter get()
	{
		RecordRouter result = new RecordRouter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any member fields on the {@code object} instance, and its supertypes.
	 */
	@Override
	public void injectMembers(RecordRouter object)
	{
		// This class's own field is set first, then the superclass members.
		object.context = context.get();
		supertype.injectMembers(object);
	}

}
