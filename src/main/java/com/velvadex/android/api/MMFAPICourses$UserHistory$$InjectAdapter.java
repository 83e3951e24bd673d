/*
 * Allows Dagger's runtime linker to construct UserHistory requests through their injectable
 * constructor. In attach the adapter requests bindings for the OkHttp client and the header
 * config, getDependencies lists them for graph validation, and get resolves both bindings and
 * passes their values to the constructor, producing a new object on each call.
 */
package com.velvadex.android.api;

import com.ua.zenvenix.internal.RequestHeadersConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Injection adapter that allows Dagger to instantiate the UserHistory.
 */
public final class MMFAPICourses$UserHistory$$InjectAdapter extends Binding<MMFAPICourses.UserHistory> {

    /**
     * These hold the linker's bindings and are null until attach has run.
     */
    private Binding<OkHttpClient> okHttpClient;
    private Binding<RequestHeadersConfig> requestHeadersConfig;

    public MMFAPICourses$UserHistory$$InjectAdapter() {
        // With false as the singleton flag, no instance is cached between get calls.
        super("com.velvadex.android.api.MMFAPICourses$UserHistory",
              "members/com.velvadex.android.api.MMFAPICourses$UserHistory",
              false, MMFAPICourses.UserHistory.class);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // in attach, add all external dependencies via requestBinding
        // and confirm by returning them in getDependencies() during
        // the linking phase

        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient",
                                             MMFAPICourses.UserHistory.class,
                                             getClass().getClassLoader());

        requestHeadersConfig = (Binding<RequestHeadersConfig>) linker.requestBinding("com.ua.zenvenix.internal.RequestHeadersConfig",
                                                     MMFAPICourses.UserHistory.class,
                                                     getClass().getClassLoader());

    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // add the constructor dependencies to getBindings

        getBindings.add(okHttpClient);
        // injectMembersBindings is untouched because UserHistory has no field injection.
        getBindings.add(requestHeadersConfig);

    }

    @Override
    public MMFAPICourses.UserHistory get() {
        MMFAPICourses.UserHistory result = new MMFAPICourses.UserHistory(okHttpClient.get(), requestHeadersConfig.get());

        return result;
    }
}
