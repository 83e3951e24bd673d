package com.velvadex.android.user;

import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<UserManagerHelper>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Choosing an injectable constructor so that Dagger can provide
 *     instances.
 * <li>Reporting this type's injectable constructor parameter type bindings.
 * </ul>
 */
public final class UserManagerHelper$$InjectAdapter extends Binding<UserManagerHelper> {
    private Binding<UserManager> userManager;

    public UserManagerHelper$$InjectAdapter() {
        // The third argument false marks this binding as not a singleton, so each get() builds a
        // new helper.
        super("com.velvadex.android.user.UserManagerHelper", "members/com.velvadex.android.user.UserManagerHelper", false, UserManagerHelper.class);
    }

    /**
     * Retrieve the injectable constructor and field bindings
     * required by this type. Each requested binding is initialized
     * but not yet linked.
     * @param linker the linker from which to request bindings
     */
    @Override
    public void attach(Linker linker) {
        // The key has no qualifier, so it only resolves to a UserManager bound without one.
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", UserManagerHelper.class, getClass().getClassLoader());
    }

    /**
     * Append this type's (and its injected supertypes') field and
     * injectable constructor parameter type bindings to the given sets.
     * @param getBindings a set to which bindings can be added.
     * @param injectMembersBindings a set to which field bindings can be added.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The UserManager is a constructor parameter, so it goes in getBindings.
        // injectMembersBindings stays empty because no fields are injected.
        getBindings.add(userManager);
    }

    @Override
    public UserManagerHelper get() {
        // The UserManager binding must already be linked through attach before get() is called.
        UserManagerHelper result = new UserManagerHelper(userManager.get());
        return result;
    }
}
