/*
 * Gives Dagger's runtime linker a way to build LeaderboardRequest objects through their injectable
 * constructor. The linker first calls attach to look up bindings for the OkHttp client and the
 * header config, then gathers them through getDependencies to check the graph, and finally calls
 * get, which resolves both and passes them to the constructor in that order.
 */
package com.velvadex.android.api;

import com.ua.zenvenix.internal.RequestHeadersConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * Injection adapter that allows Dagger to instantiate the LeaderboardRequest.
 */
public final class MMFAPICourses$LeaderboardRequest$$InjectAdapter extends Binding<MMFAPICourses.LeaderboardRequest> {

    /**
     * Filled by attach; get dereferences both, so calling get before attach throws a
     * NullPointerException.
     */
    private Binding<OkHttpClient> okHttpClient;
    private Binding<RequestHeadersConfig> requestHeadersConfig;

    public MMFAPICourses$LeaderboardRequest$$InjectAdapter() {
        // The false argument marks the binding as not a singleton, so each get call yields a new
        // request object.
        super("com.velvadex.android.api.MMFAPICourses$LeaderboardRequest",
              "members/com.velvadex.android.api.MMFAPICourses$LeaderboardRequest",
              false, MMFAPICourses.LeaderboardRequest.class);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // in attach, add all external dependencies via requestBinding
        // and confirm by returning them in getDependencies() during
        // the linking phase

        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient",
                                             MMFAPICourses.LeaderboardRequest.class,
                                             getClass().getClassLoader());

        requestHeadersConfig = (Binding<RequestHeadersConfig>) linker.requestBinding("com.ua.zenvenix.internal.RequestHeadersConfig",
                                                     MMFAPICourses.LeaderboardRequest.class,
                                                     getClass().getClassLoader());

    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // add the constructor dependencies to getBindings

        getBindings.add(okHttpClient);
        // Nothing goes into injectMembersBindings because the request receives all its
        // dependencies through its constructor.
        getBindings.add(requestHeadersConfig);

    }

    @Override
    public MMFAPICourses.LeaderboardRequest get() {
        MMFAPICourses.LeaderboardRequest result = new MMFAPICourses.LeaderboardRequest(okHttpClient.get(), requestHeadersConfig.get());

        return result;
    }
}
