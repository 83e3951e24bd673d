package com.velvadex.android.user;

import android.content.Context;

import com.velvadex.android.common.ImageCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<UserProfilePhotoHack>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Choosing an injectable constructor so that Dagger can provide
 *     instances.
 * <li>Reporting this type's field bindings.
 * <li>Injecting fields of this type.
 * </ul>
 */
public final class UserProfilePhotoHack$$InjectAdapter extends Binding<UserProfilePhotoHack> {
    private Binding<Context> appContext;
    private Binding<ImageCache> imageCache;

    public UserProfilePhotoHack$$InjectAdapter() {
        super("com.velvadex.android.user.UserProfilePhotoHack", "members/com.velvadex.android.user.UserProfilePhotoHack", false, UserProfilePhotoHack.class);
    }

    /**
     * Retrieve the injectable constructor and field bindings
     * required by this type. Each requested binding is initialized
     * but not yet linked.
     * @param linker the linker from which to request bindings
     */
    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier, so only the Context bound with that
        // qualifier satisfies it.
        appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", UserProfilePhotoHack.class, getClass().getClassLoader());
        imageCache = (Binding<ImageCache>) linker.requestBinding("com.velvadex.android.common.ImageCache", UserProfilePhotoHack.class, getClass().getClassLoader());
    }

    /**
     * Append this type's (and its injected supertypes') field and
     * injectable constructor parameter type bindings to the given sets.
     * @param getBindings a set to which bindings can be added.
     * @param injectMembersBindings a set to which field bindings can be added.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both are field injections, so they go in injectMembersBindings. getBindings stays empty
        // because the constructor takes no arguments.
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(imageCache);
    }

    @Override
    public UserProfilePhotoHack get() {
        UserProfilePhotoHack result = new UserProfilePhotoHack();
        // Fields are set only after the constructor returns, so the constructor must not use
        // appContext or imageCache.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UserProfilePhotoHack object) {
        // Each call asks the linked bindings again, so both must be linked through attach before
        // injection.
        object.appContext = appContext.get();
        object.imageCache = imageCache.get();
    }
}
