package com.velvadex.android.api;

import com.velvadex.android.common.MmfLogger;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.RequestHeadersConfig;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds Retrofit clients for the app's own JSON endpoints. Every request carries the API headers
 * and the signed-in user's token, as the SDK's requests do.
 */
public class RetrofitClient {

    @Inject OkHttpClient okHttpClient;
    @Inject RequestHeadersConfig requestHeadersConfig;

    @Inject
    public RetrofitClient() {
    }

    /**
     * A client on the given base URL, which must end in "/".
     */
    public Retrofit getClient(String baseUrl) {
        OkHttpClient client = okHttpClient.newBuilder()
                .addInterceptor(new UserHeadersInterceptor())
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Adds the API headers. With no signed-in user the request goes without a token.
     */
    private class UserHeadersInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request.Builder builder = chain.request().newBuilder();
            try {
                requestHeadersConfig.configure(builder, AuthenticationType.USER, null);
            } catch (UaException e) {
                MmfLogger.warn("RetrofitClient no user token: " + e.getMessage());
            }
            return chain.proceed(builder.build());
        }
    }
}
