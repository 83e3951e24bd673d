package com.ua.zenvenix.internal;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;

import java.util.Map;

import okhttp3.Request;

/**
 * Puts the headers every API request carries on a request: the client's api key, the JSON accept
 * header and the bearer token of the user or of the client.
 */
public class RequestHeadersConfig {

    public static final String HEADER_AUTHORIZATION = "Authorization";
    public static final String HEADER_API_KEY = "Api-Key";
    public static final String HEADER_ACCEPT = "Accept";

    private final String clientId;
    private final AuthenticationManager authenticationManager;

    public RequestHeadersConfig(String clientId, AuthenticationManager authenticationManager) {
        this.clientId = clientId;
        this.authenticationManager = authenticationManager;
    }

    /**
     * Adds the headers to the builder and returns it. A USER request carries the user's token,
     * a CLIENT request the client's; extra headers (may be null) come last and win.
     *
     * @throws UaException when the authentication manager has no token to give
     */
    public Request.Builder configure(Request.Builder builder, AuthenticationType authenticationType,
                                     Map<String, String> extraHeaders) throws UaException {
        builder.header(HEADER_ACCEPT, "application/json");
        if (clientId != null) {
            builder.header(HEADER_API_KEY, clientId);
        }
        if (authenticationType == AuthenticationType.USER) {
            builder.header(HEADER_AUTHORIZATION, "Bearer " + authenticationManager.getUserAuthToken());
        } else if (authenticationType == AuthenticationType.CLIENT) {
            builder.header(HEADER_AUTHORIZATION, "Bearer " + authenticationManager.getClientAuthToken());
        }
        if (extraHeaders != null) {
            for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }
}
