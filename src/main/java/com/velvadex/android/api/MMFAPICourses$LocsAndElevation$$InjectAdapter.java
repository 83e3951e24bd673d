/*
 * Lets Dagger's runtime linker create LocsAndElevation requests through their injectable
 * constructor. The linker calls attach to request bindings for the OkHttp client and the header
 * config, reads them back through getDependencies while it checks the graph, and only then calls
 * get, which resolves each binding and hands both values to the constructor.
 */
package com.velvadex.android.api;

import com.ua.zenvenix.internal.RequestHeadersConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * InjectAdapter that allows Dagger to instantiate LocsAndElevation.
 */
public final class MMFAPICourses$LocsAndElevation$$InjectAdapter extends Binding<MMFAPICourses.LocsAndElevation> {

    /**
     * Both stay null until attach runs, and get would then fail with a NullPointerException.
     */
    private Binding<OkHttpClient> okHttpClient;
    private Binding<RequestHeadersConfig> requestHeadersConfig;

    public MMFAPICourses$LocsAndElevation$$InjectAdapter() {
        // Passing false keeps the binding non-singleton, so every get builds a separate request.
        super("com.velvadex.android.api.MMFAPICourses$LocsAndElevation",
                "members/com.velvadex.android.api.MMFAPICourses$LocsAndElevation",
                false, MMFAPICourses.LocsAndElevation.class);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // in attach, add all external dependencies via requestBinding
        // and confirm by returning them in getDependencies() during
        // the linking phase

        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient",
                                             MMFAPICourses.LocsAndElevation.class,
                                             getClass().getClassLoader());

        requestHeadersConfig = (Binding<RequestHeadersConfig>) linker.requestBinding("com.ua.zenvenix.internal.RequestHeadersConfig",
                                                     MMFAPICourses.LocsAndElevation.class,
                                                     getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // add the constructor dependencies to getBindings

        getBindings.add(okHttpClient);
        // injectMembersBindings is left empty since the request has no injected fields.
        getBindings.add(requestHeadersConfig);
    }

    @Override
    public MMFAPICourses.LocsAndElevation get() {
        MMFAPICourses.LocsAndElevation result = new MMFAPICourses.LocsAndElevation(okHttpClient.get(), requestHeadersConfig.get());

        return result;
    }
}
