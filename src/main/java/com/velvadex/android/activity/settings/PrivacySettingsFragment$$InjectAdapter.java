package com.velvadex.android.activity.settings;

import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that creates and injects an object.
 */
public final class PrivacySettingsFragment$$InjectAdapter extends Binding<PrivacySettingsFragment> {
    private Binding<UserManager> userManager;
    private Binding<BaseFragment> supertype;

    public PrivacySettingsFragment$$InjectAdapter() {
        // Keys for providing the fragment and for injecting its members. false means get() builds
        // a new instance each time.
        super("com.velvadex.android.activity.settings.PrivacySettingsFragment", "members/com.velvadex.android.activity.settings.PrivacySettingsFragment", false, PrivacySettingsFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PrivacySettingsFragment.class, getClass().getClassLoader());
        // The base class's members binding may have no injections of its own.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", PrivacySettingsFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to collect dependencies of member fields and constructor
     * parameters.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Used internally to create the object and inject its members.
     */
    @Override
    public PrivacySettingsFragment get() {
        PrivacySettingsFragment result = new PrivacySettingsFragment();
        // Created with the no-arg constructor, then the fields are filled exactly as for an
        // existing instance.
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject members on an instance of the object.
     */
    @Override
    public void injectMembers(PrivacySettingsFragment object) {
        object.userManager = userManager.get();
        // This class's own field is set first, then the base class injects its members.
        supertype.injectMembers(object);
    }
}
