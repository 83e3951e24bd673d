/*
 * Dagger binding that creates an AdvertisingIdManager with its no-argument constructor and then
 * injects the application-qualified Context into appContext. attach must link that binding before
 * get or injectMembers use it.
 */
package com.velvadex.android.ads;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for {@code AdvertisingIdManager}.
 */
public final class AdvertisingIdManager$$InjectAdapter extends Binding<AdvertisingIdManager> {
    private Binding<Context> appContext;

    public AdvertisingIdManager$$InjectAdapter() {
        // True marks the binding as a singleton, matching the class's @Singleton annotation.
        super("com.velvadex.android.ads.AdvertisingIdManager", "members/com.velvadex.android.ads.AdvertisingIdManager", true, AdvertisingIdManager.class);
    }

    @Override
    public void attach(Linker linker) {
        appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AdvertisingIdManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The context is needed only for member injection, not for construction.
        injectMembersBindings.add(appContext);
    }

    @Override
    public AdvertisingIdManager get() {
        AdvertisingIdManager result = new AdvertisingIdManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AdvertisingIdManager object) {
        object.appContext = appContext.get();
    }
}
