/*
 * Dagger binding that builds an AdDebugSettingManager with its no-argument constructor and then
 * fills its one injected field, the application-qualified Context. attach must link the context
 * binding before get or injectMembers run, since the binding field stays null until then.
 */
package com.velvadex.android.ads;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} implementation for {@code AdDebugSettingManager}.
 */
public final class AdDebugSettingManager$$InjectAdapter extends Binding<AdDebugSettingManager> {
    private Binding<Context> context;

    public AdDebugSettingManager$$InjectAdapter() {
        // The true flag marks the binding as a singleton, matching the @Singleton annotation on
        // the class.
        super("com.velvadex.android.ads.AdDebugSettingManager", "members/com.velvadex.android.ads.AdDebugSettingManager", true, AdDebugSettingManager.class);
    }

    @Override
    public void attach(Linker linker) {
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AdDebugSettingManager.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The context is a member dependency rather than a constructor one, so it goes only into
        // injectMembersBindings.
        injectMembersBindings.add(context);
    }

    @Override
    public AdDebugSettingManager get() {
        AdDebugSettingManager result = new AdDebugSettingManager();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AdDebugSettingManager object) {
        object.context = context.get();
    }
}
