/*
 * Dagger adapter that builds PremiumProductHelper and fills its three injected fields. The linker
 * calls attach first to resolve the bindings, and get or injectMembers then read them, so attach
 * must run before either of those.
 */
package com.velvadex.android.premium;

import com.velvadex.android.config.AppConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection adapter for com.velvadex.android.premium.PremiumProductHelper
 * 
 */
public final class PremiumProductHelper$$InjectAdapter extends Binding<PremiumProductHelper>
{
	private Binding<android.content.Context> context;
	private Binding<AppConfig> appConfig;
	private Binding<Provider<PremiumProductItem>> premiumProductItemProvider;

	public PremiumProductHelper$$InjectAdapter()
	{
		// The true argument registers the binding as a singleton, so the graph keeps one helper
		// instance.
		super("com.velvadex.android.premium.PremiumProductHelper", "members/com.velvadex.android.premium.PremiumProductHelper", true, PremiumProductHelper.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker)
	{
		// The key carries the ForApplication qualifier, so the application-wide Context is
		// requested rather than an unqualified one.
		context =
				(Binding<android.content.Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PremiumProductHelper.class,
						getClass().getClassLoader());
		appConfig = (Binding<AppConfig>)linker.requestBinding("com.velvadex.android.config.AppConfig", PremiumProductHelper.class, getClass().getClassLoader());
		// Binds a Provider rather than an item, so the helper can create a fresh
		// PremiumProductItem on each call.
		premiumProductItemProvider =
				(Binding<Provider<PremiumProductItem>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.premium.PremiumProductItem>", PremiumProductHelper.class,
						getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All three are members bindings because they are set on fields after construction, not
		// passed to a constructor.
		injectMembersBindings.add(context);
		injectMembersBindings.add(appConfig);
		injectMembersBindings.add(premiumProductItemProvider);
	}

	@Override
	public PremiumProductHelper get()
	{
		PremiumProductHelper result = new PremiumProductHelper();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(PremiumProductHelper object)
	{
		object.context = context.get();
		object.appConfig = appConfig.get();
		object.premiumProductItemProvider = premiumProductItemProvider.get();
	}
}
