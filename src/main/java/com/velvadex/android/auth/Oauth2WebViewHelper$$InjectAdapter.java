/*
 * Dagger binding that builds Oauth2WebViewHelper and fills its single injected field. attach must
 * run first: it looks up the CustomAuthenticationManager binding that get and injectMembers read
 * later. The dependency is listed as a members dependency only, because the helper is built with
 * its no-argument constructor.
 */
package com.velvadex.android.auth;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code com.velvadex.android.auth.Oauth2WebViewHelper}
 */
public final class Oauth2WebViewHelper$$InjectAdapter extends Binding<Oauth2WebViewHelper> {
    /**
     * Null until attach runs.
     */
    private Binding<CustomAuthenticationManager> authManager;

    public Oauth2WebViewHelper$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get returns a new
        // helper.
        super("com.velvadex.android.auth.Oauth2WebViewHelper", "members/com.velvadex.android.auth.Oauth2WebViewHelper", false, Oauth2WebViewHelper.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        authManager = (Binding<CustomAuthenticationManager>) linker.requestBinding("com.velvadex.android.auth.CustomAuthenticationManager", Oauth2WebViewHelper.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(authManager);
    }

    @Override
    public Oauth2WebViewHelper get() {
        Oauth2WebViewHelper result = new Oauth2WebViewHelper();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(Oauth2WebViewHelper object) {
        // Reads from the binding on each call, so each injected helper gets whatever that binding
        // supplies.
        object.authManager = authManager.get();
    }
}
