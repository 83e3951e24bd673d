package com.velvadex.android.commands.deeplink.routers;

import com.velvadex.android.commands.deeplink.DeepLinkRouter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A per-type binding from {@code com/velvadex/android/commands/deeplink/routers/RoutesNearbyRouter} to constructor parameters and members
 * to be injected into them.
 */
public final class RoutesNearbyRouter$$InjectAdapter extends Binding<RoutesNearbyRouter>
{

	private Binding<DeepLinkRouter> supertype;

	public RoutesNearbyRouter$$InjectAdapter()
	{
		// Not a singleton, so each request builds a new router.
		super("com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter",
				"members/com.velvadex.android.commands.deeplink.routers.RoutesNearbyRouter", false,
				RoutesNearbyRouter.class);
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
		// The only dependency is the DeepLinkRouter members binding, since this class declares no
		// injected fields of its own.
		supertype = (Binding<DeepLinkRouter>) linker.requestBinding(
				"members/com.velvadex.android.commands.deeplink.DeepLinkRouter",
				RoutesNearbyRouter.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Append this implementation's dependencies to {@code getBindings} and {@code injectMembersBindings}. This method
	 * is invoked by the linker after {@link #attach} is
	 * {@linkplain Linker#requestBinding requested}.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// getBindings stays empty because the @Inject constructor takes no parameters.
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns the fully injected instance.
	 */
	@Override
	public RoutesNearbyRouter get()
	{
		// Built with the no-argument constructor, then members injected so superclass fields are
		// set before return.
		RoutesNearbyRouter result = new RoutesNearbyRouter();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any member fields on the {@code object} instance, and its supertypes.
	 */
	@Override
	public void injectMembers(RoutesNearbyRouter object)
	{
		// Only superclass members exist to inject.
		supertype.injectMembers(object);
	}

}
