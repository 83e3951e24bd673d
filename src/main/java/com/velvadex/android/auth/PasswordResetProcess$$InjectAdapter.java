/*
 * Dagger binding that builds PasswordResetProcess and fills its three injected fields. attach must
 * run before get or injectMembers, because it resolves the bindings for the request-header config,
 * the OkHttp client and the url builder, each looked up by its key string. get constructs the
 * object with its no-argument constructor and then injects the fields, so the object is never
 * handed out half-filled.
 */
package com.velvadex.android.auth;

import com.velvadex.android.api.CustomUrlBuilder;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * A binding for {@code com.velvadex.android.auth.PasswordResetProcess}
 */
public final class PasswordResetProcess$$InjectAdapter extends Binding<PasswordResetProcess> {
    /**
     * All three stay null until attach runs.
     */
    private Binding<RequestHeadersConfig> requestHeadersConfig;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<CustomUrlBuilder> customUrlBuilder;

    public PasswordResetProcess$$InjectAdapter() {
        // The false argument marks this binding as not a singleton, so each get builds a new
        // PasswordResetProcess.
        super("com.velvadex.android.auth.PasswordResetProcess", "members/com.velvadex.android.auth.PasswordResetProcess", false, PasswordResetProcess.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key string names the type of the field being filled; the class loader of this
        // adapter is used to find the matching bindings.
        requestHeadersConfig = (Binding<RequestHeadersConfig>) linker.requestBinding("com.ua.zenvenix.internal.RequestHeadersConfig", PasswordResetProcess.class, getClass().getClassLoader());
        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient", PasswordResetProcess.class, getClass().getClassLoader());
        customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", PasswordResetProcess.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All are field-injected, so they are members dependencies only.
        injectMembersBindings.add(requestHeadersConfig);
        injectMembersBindings.add(okHttpClient);
        injectMembersBindings.add(customUrlBuilder);
    }

    @Override
    public PasswordResetProcess get() {
        // The object is built with its no-argument constructor; its fields are only set once
        // injectMembers returns.
        PasswordResetProcess result = new PasswordResetProcess();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(PasswordResetProcess object) {
        // Requires attach to have run first. Each call overwrites the fields with the current
        // bindings.
        object.requestHeadersConfig = requestHeadersConfig.get();
        object.okHttpClient = okHttpClient.get();
        object.customUrlBuilder = customUrlBuilder.get();
    }
}
