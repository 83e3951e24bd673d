package com.velvadex.android.config;

import android.content.Context;

import com.velvadex.android.auth.ClientId;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<UacfSdkConfig>} implementation which satisfies
 * JIT bindings for {@link UacfSdkConfig}.
 */
public final class UacfSdkConfig$$InjectAdapter extends Binding<UacfSdkConfig>
    {
/**
 * Bindings for the two constructor arguments of UacfSdkConfig.
 */
private Binding<ClientId> clientId;
private Binding<Context> context;

/**
 * Creates a new binding to {@link UacfSdkConfig},
 * injecting its dependencies.
 */
public UacfSdkConfig$$InjectAdapter()
        {
        // The true flag marks the binding as a singleton, matching @Singleton on the class.
        super(
                "com.velvadex.android.config.UacfSdkConfig",
                "members/com.velvadex.android.config.UacfSdkConfig",
                true,
                UacfSdkConfig.class);
        }

/**
 * Satisfy {@link UacfSdkConfig}' injections.
 */
@SuppressWarnings("unchecked")
@Override
public void attach(Linker linker) {
        clientId = (Binding<ClientId>) linker.requestBinding(
                "com.velvadex.android.auth.ClientId",
                UacfSdkConfig.class,
                getClass()
                        .getClassLoader());
        // The key includes the ForApplication qualifier, so only the application-scoped Context
        // binding satisfies it.
        context = (Binding<Context>) linker.requestBinding(
                "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                UacfSdkConfig.class,
                getClass()
                        .getClassLoader());
}

/**
 * Declares dependencies of {@link UacfSdkConfig}.
 */
@Override
public void getDependencies(
        Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
        // Only constructor dependencies are declared, since UacfSdkConfig has no injected members.
        getBindings.add(clientId);
        getBindings.add(context);
}

/**
 * Returns a new {@link UacfSdkConfig} instance with its dependencies injected.
 */
@Override
public UacfSdkConfig get() {
// Builds a new instance on each call. Single-instance scope comes from the flag passed to super.
final UacfSdkConfig result = new UacfSdkConfig(
        clientId.get(),
        context.get());
        return result;
}

}
