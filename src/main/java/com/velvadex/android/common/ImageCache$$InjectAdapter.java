/*
 * Supplies ImageCache to the dependency injector. attach asks the linker for the Context binding
 * qualified by ForApplication, getDependencies reports that binding, and get builds a new
 * ImageCache from it. attach must therefore run before get, or context is still null.
 */
package com.velvadex.android.common;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ImageCache>} which can inject members.
 */
@SuppressWarnings("all")
public final class ImageCache$$InjectAdapter extends Binding<ImageCache> {

    private Binding<Context> context;

    public ImageCache$$InjectAdapter() {
        super("com.velvadex.android.common.ImageCache", "members/com.velvadex.android.common.ImageCache", true,
                ImageCache.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key string pairs the qualifier with the type, and it must match the key under which
        // the Context binding is registered.
        context = (Binding<Context>) linker
                .requestBinding(
                        "@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context",
                        ImageCache.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        getBindings.add(context);
    }

    @Override
    public ImageCache get() {
        ImageCache result = new ImageCache(context.get());
        return result;
    }

}
