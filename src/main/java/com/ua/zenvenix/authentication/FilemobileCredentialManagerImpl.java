/*
 * Gets fresh video-upload credentials. It POSTs an empty JSON object to the credential URL with
 * the user's auth headers, then binds the answer to a FilemobileCredential through an inline Gson
 * parser. The call blocks on the caller's thread. The response is closed once parsing ends,
 * whether it succeeds or throws.
 */
package com.ua.zenvenix.authentication;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.Precondition;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Gets upload credentials by POSTing an empty request, as the user, to the API's credential
 * endpoint; the answer is the new credential.
 */
public class FilemobileCredentialManagerImpl implements FilemobileCredentialManager {

    private final OkHttpClient okHttpClient;
    private final RequestHeadersConfig requestHeadersConfig;
    private final UrlBuilderImpl urlBuilder;

    public FilemobileCredentialManagerImpl(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                                           UrlBuilderImpl urlBuilder) {
        this.okHttpClient = okHttpClient;
        this.requestHeadersConfig = requestHeadersConfig;
        this.urlBuilder = urlBuilder;
    }

    @Override
    public FilemobileCredential getFilemobileTokenCredentials() throws UaException {
        // OkHttp's post needs a body, so an empty JSON object is sent with the application/json
        // type.
        Request.Builder builder = new Request.Builder()
                .url(urlBuilder.buildCreateFilemobileTokenCredentialUrl())
                .post(RequestBody.create(okhttp3.MediaType.parse("application/json"), "{}"));
        // Configures the headers for the signed-in user's token, not the client's.
        requestHeadersConfig.configure(builder, AuthenticationType.USER, null);
        Response response;
        try {
            // execute blocks until the server answers. A transport IOException is turned into a
            // UaException by the shared helper, so callers deal with one exception type.
            response = okHttpClient.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw AbstractResourceService.toUaException(e);
        }
        Precondition.isResponseSuccess(response);
        try {
            // A parser is built for each call. Its read method lets Gson bind the response stream
            // onto FilemobileCredential.
            return new AbstractGsonParser<FilemobileCredential>(GsonFactory.newInstance()) {
                @Override
                protected FilemobileCredential read(Gson gson, JsonReader reader) {
                    return gson.fromJson(reader, FilemobileCredential.class);
                }
            }.parse(response.body().byteStream());
        } finally {
            // Releases the response and its connection whether parsing succeeded or threw.
            response.close();
        }
    }
}
