package com.velvadex.android.auth.login;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} implementation for {@link UpdateUserCacheProcess}.
 */
public final class UpdateUserCacheProcess$$InjectAdapter extends Binding<UpdateUserCacheProcess> {

    /**
     * A {@link dagger.internal.Binding} for {@link UserManager}.
     */
    private Binding<UserManager> userManager;

    /**
     * Constructs a new {@link UpdateUserCacheProcess} binding.
     */
    public UpdateUserCacheProcess$$InjectAdapter() {
        // The first key serves injection of the type, the second serves members injection; false
        // marks it non-singleton, so every get() builds a new instance.
        super("com.velvadex.android.auth.login.UpdateUserCacheProcess",
                "members/com.velvadex.android.auth.login.UpdateUserCacheProcess", false,
                UpdateUserCacheProcess.class);
    }

    /**
     * Links {@link #userManager}.
     *
     * @param linker a {@link dagger.internal.Linker} to link with.
     */
    @Override
    public void attach(Linker linker) {
        // The key has no qualifier prefix, so it must match an unqualified UserManager binding in
        // the graph.
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager",
                UpdateUserCacheProcess.class, getClass().getClassLoader());
    }

    /**
     * Declares dependencies for the type injector.
     *
     * @param getBindings objects graph queried for {@code Provider} bindings.
     * @param injectMembersBindings {@code Lazy<MembersInjector>} bindings to resolve.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The field is filled by member injection, not by a constructor, so the dependency is
        // declared here.
        injectMembersBindings.add(userManager);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UpdateUserCacheProcess get() {
        UpdateUserCacheProcess result = new UpdateUserCacheProcess();
        // Built with the no-arg constructor, so userManager stays null until injectMembers runs.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UpdateUserCacheProcess object) {
        // attach() must have run first, or the userManager binding is still null here.
        object.userManager = userManager.get();
    }

}
