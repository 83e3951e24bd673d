package com.velvadex.android.commands.deeplink.routers;

import android.content.Context;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-type binding from {@code com/velvadex/android/commands/deeplink/routers/StoreRouter} to constructor parameters and members
 * to be injected into them.
 */
public final class StoreRouter$$InjectAdapter extends Binding<StoreRouter>
{

	private Binding<Context> context;

	private Binding<DeepLinkRouter> supertype;

	public StoreRouter$$InjectAdapter()
	{
		// Not a singleton, so each request builds a new router with its own context reference.
		super("com.velvadex.android.commands.deeplink.routers.StoreRouter",
				"members/com.velvadex.android.commands.deeplink.routers.StoreRouter", false, StoreRouter.class);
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
				"@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context", StoreRouter.class,
				getClass().getClassLoader());
		// Requests members injection for DeepLinkRouter so superclass fields are filled as well as
		// the context.
		supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
				"members/com.velvadex.android.commands.deeplink.DeepLinkRouter", StoreRouter.class,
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
	public StoreRouter get()
	{
		// Built with the default constructor, then members injected; the context is null until
		// injectMembers runs.
		StoreRouter result = new StoreRouter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any member fields on the {@code object} instance, and its supertypes.
	 */
	@Override
	public void injectMembers(StoreRouter object)
	{
		// This class's own field is set first, then the superclass members.
		object.context = context.get();
		supertype.injectMembers(object);
	}

}
