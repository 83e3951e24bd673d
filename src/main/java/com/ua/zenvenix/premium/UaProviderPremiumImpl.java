package com.ua.zenvenix.premium;

import android.content.Context;

import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManager;
import com.ua.zenvenix.authentication.FilemobileCredentialManagerImpl;
import com.ua.zenvenix.authentication.InternalTokenCredentialManager;
import com.ua.zenvenix.cache.MemCache;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.TimeSource;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.util.EnumSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Holds what the SDK's managers share: the client's credentials, the application context, the
 * http client, the authentication manager, the request headers, the URL builder, one memory
 * cache, the executor their asynchronous calls run on and the clock. Each is built on first use
 * and kept.
 */
public class UaProviderPremiumImpl {

    /**
     * Optional parts of the SDK a provider may be given.
     */
    public enum Feature {
    }

    private static final int MEM_CACHE_ENTRIES = 200;

    protected final String clientId;
    protected final String clientSecret;
    protected final Context context;
    protected final OkHttpClient okHttpClient;
    protected final MemCache memCache = new MemCache(MEM_CACHE_ENTRIES);
    protected final EnumSet<Feature> enabledFeatures;

    private final AuthenticationManager authenticationManager;
    private UrlBuilderImpl urlBuilder;
    private RequestHeadersConfig requestHeadersConfig;
    private ExecutorService executionService;
    private TimeSource timeSource;
    private FilemobileCredentialManager filemobileCredentialManager;
    private InternalTokenCredentialManager internalTokenCredentialManager;

    public UaProviderPremiumImpl(String clientId, String clientSecret, Context context, OkHttpClient okHttpClient,
                                 AuthenticationManager authenticationManager, EnumSet<Feature> enabledFeatures) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.context = context;
        this.okHttpClient = okHttpClient;
        this.authenticationManager = authenticationManager;
        this.enabledFeatures = enabledFeatures;
    }

    /**
     * The builder on the default base URLs; a subclass returns its own.
     */
    public UrlBuilderImpl getUrlBuilder() {
        if (urlBuilder == null) {
            urlBuilder = new UrlBuilderImpl();
        }
        return urlBuilder;
    }

    public AuthenticationManager getAuthenticationManager() {
        return authenticationManager;
    }

    /**
     * The headers config of the client id and the authentication manager.
     */
    public RequestHeadersConfig getRequestHeadersConfig() {
        if (requestHeadersConfig == null) {
            requestHeadersConfig = new RequestHeadersConfig(clientId, getAuthenticationManager());
        }
        return requestHeadersConfig;
    }

    /**
     * The executor the managers' asynchronous calls run on.
     */
    public synchronized ExecutorService getExecutionService() {
        if (executionService == null) {
            executionService = Executors.newCachedThreadPool();
        }
        return executionService;
    }

    public TimeSource getTimeSource() {
        if (timeSource == null) {
            timeSource = new TimeSource();
        }
        return timeSource;
    }

    public FilemobileCredentialManager getFilemobileCredentialManager() {
        if (filemobileCredentialManager == null) {
            filemobileCredentialManager = new FilemobileCredentialManagerImpl(okHttpClient, getRequestHeadersConfig(), getUrlBuilder());
        }
        return filemobileCredentialManager;
    }

    public InternalTokenCredentialManager getInternalTokenCredentialManager() {
        if (internalTokenCredentialManager == null) {
            internalTokenCredentialManager = new InternalTokenCredentialManager();
        }
        return internalTokenCredentialManager;
    }
}
