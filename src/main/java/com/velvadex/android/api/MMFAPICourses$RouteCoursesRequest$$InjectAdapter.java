/*
 * Teaches Dagger's runtime linker how to build RouteCoursesRequest objects with the one
 * constructor marked for injection. attach asks the linker for bindings of the OkHttp client and
 * the header config, getDependencies reports them so the graph can be checked, and get resolves
 * both and calls the two-argument constructor; the route and workout constructors are not used
 * here.
 */
package com.velvadex.android.api;

import com.ua.zenvenix.internal.RequestHeadersConfig;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import okhttp3.OkHttpClient;

/**
 * InjectAdapter that allows Dagger to instantiate RouteCoursesRequest.
 */
public final class MMFAPICourses$RouteCoursesRequest$$InjectAdapter extends Binding<MMFAPICourses.RouteCoursesRequest> {

    /**
     * Assigned only in attach; get needs both to be non-null.
     */
    private Binding<OkHttpClient> okHttpClient;
    private Binding<RequestHeadersConfig> requestHeadersConfig;

    public MMFAPICourses$RouteCoursesRequest$$InjectAdapter() {
        // The false flag means no singleton caching, so each get call produces a fresh request.
        super("com.velvadex.android.api.MMFAPICourses$RouteCoursesRequest",
                "members/com.velvadex.android.api.MMFAPICourses$RouteCoursesRequest",
                false, MMFAPICourses.RouteCoursesRequest.class);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // in attach, add all external dependencies via requestBinding
        // and confirm by returning them in getDependencies() during
        // the linking phase

        okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("okhttp3.OkHttpClient",
                                             MMFAPICourses.RouteCoursesRequest.class,
                                             getClass().getClassLoader());

        requestHeadersConfig = (Binding<RequestHeadersConfig>) linker.requestBinding("com.ua.zenvenix.internal.RequestHeadersConfig",
                                                     MMFAPICourses.RouteCoursesRequest.class,
                                                     getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // add the constructor dependencies to getBindings

        getBindings.add(okHttpClient);
        // Only constructor dependencies exist, so injectMembersBindings receives nothing.
        getBindings.add(requestHeadersConfig);
    }

    @Override
    public MMFAPICourses.RouteCoursesRequest get() {
        MMFAPICourses.RouteCoursesRequest result = new MMFAPICourses.RouteCoursesRequest(okHttpClient.get(), requestHeadersConfig.get());

        return result;
    }
}
