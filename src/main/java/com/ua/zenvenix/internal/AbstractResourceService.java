package com.ua.zenvenix.internal;

import com.ua.zenvenix.Entity;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaNetworkFailedException;
import com.ua.zenvenix.UaRequestFailedException;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.authentication.AuthenticationType;
import com.ua.zenvenix.internal.net.UrlBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Calls the REST API for one kind of resource: fetch one, fetch a page, create (POST), save
 * (PUT), patch (PATCH) and delete, with JSON in and out. Subclasses give each call's URL; a call
 * whose URL is null is not offered by that service. Requests carry the headers of the
 * RequestHeadersConfig; a 401 makes the authentication manager refresh its tokens, and the
 * request is sent once more.
 */
public abstract class AbstractResourceService<T extends Entity> {

    protected final OkHttpClient okHttpClient;
    protected final RequestHeadersConfig requestHeadersConfig;
    protected final AuthenticationManager authenticationManager;
    protected final UrlBuilder urlBuilder;
    protected final JsonParser<T> entityParser;
    protected final JsonWriter<T> entityWriter;
    protected final JsonParser<EntityList<T>> entityListParser;

    protected AbstractResourceService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                                      AuthenticationManager authenticationManager, UrlBuilder urlBuilder,
                                      JsonParser<T> entityParser, JsonWriter<T> entityWriter,
                                      JsonParser<EntityList<T>> entityListParser) {
        this.okHttpClient = okHttpClient;
        this.requestHeadersConfig = requestHeadersConfig;
        this.authenticationManager = authenticationManager;
        this.urlBuilder = urlBuilder;
        this.entityParser = entityParser;
        this.entityWriter = entityWriter;
        this.entityListParser = entityListParser;
    }

    protected abstract URL getFetchUrl(Reference reference);

    protected abstract URL getFetchPageUrl(EntityListRef<T> reference);

    protected abstract URL getCreateUrl();

    protected abstract URL getSaveUrl(T entity);

    protected abstract URL getPatchUrl(Reference reference);

    protected abstract URL getDeleteUrl(Reference reference);

    /**
     * Whose token the requests carry; the user's unless a subclass says otherwise.
     */
    protected AuthenticationType getAuthenticationType() {
        return AuthenticationType.USER;
    }

    public T fetch(Reference reference) throws UaException {
        return executeFetch(requireUrl(getFetchUrl(reference), "fetch"), entityParser);
    }

    public EntityList<T> fetchPage(EntityListRef<T> reference) throws UaException {
        return executeFetch(requireUrl(getFetchPageUrl(reference), "fetch page"), entityListParser);
    }

    /**
     * POSTs the entity and returns it as the server created it.
     */
    public T create(T entity) throws UaException {
        return executeWithBody(requireUrl(getCreateUrl(), "create"), "POST", entity);
    }

    /**
     * PUTs the whole entity and returns it as the server saved it.
     */
    public T save(T entity) throws UaException {
        return executeWithBody(requireUrl(getSaveUrl(entity), "save"), "PUT", entity);
    }

    /**
     * PATCHes the resource the reference addresses with the entity's fields and returns the
     * result.
     */
    public T patch(T entity, Reference reference) throws UaException {
        return executeWithBody(requireUrl(getPatchUrl(reference), "patch"), "PATCH", entity);
    }

    public void delete(Reference reference) throws UaException {
        Response response = send(new Request.Builder().url(requireUrl(getDeleteUrl(reference), "delete")).delete());
        readBody(response, null);
    }

    /**
     * GETs the URL and parses the answer with the parser.
     */
    protected <R> R executeFetch(URL url, JsonParser<R> parser) throws UaException {
        Response response = send(new Request.Builder().url(url).get());
        return readBody(response, parser);
    }

    /**
     * Sends the entity as JSON with the method and parses the answer with the entity parser.
     */
    protected T executeWithBody(URL url, String method, T entity) throws UaException {
        if (entityWriter == null) {
            throw new UnsupportedOperationException(getClass().getSimpleName() + " has no writer");
        }
        RequestBody body = new JsonWriterRequestBody<>(entityWriter, entity, false);
        Response response = send(new Request.Builder().url(url).method(method, body));
        return readBody(response, entityParser);
    }

    /**
     * Sends the request with the configured headers; on a 401 the tokens are refreshed and the
     * request is sent once more with the new ones.
     */
    protected Response send(Request.Builder builder) throws UaException {
        long requestTime = System.nanoTime();
        Response response = call(requestHeadersConfig.configure(builder, getAuthenticationType(), null));
        if (response.code() == 401) {
            response.close();
            authenticationManager.refreshToken(requestTime);
            response = call(requestHeadersConfig.configure(builder, getAuthenticationType(), null));
        }
        return response;
    }

    /**
     * Parses a 2xx answer (null for an empty body or no parser) and closes it; any other status
     * throws a UaRequestFailedException with the status and body.
     */
    protected <R> R readBody(Response response, JsonParser<R> parser) throws UaException {
        try {
            ResponseBody body = response.body();
            if (!response.isSuccessful()) {
                String text = null;
                try {
                    text = body == null ? null : body.string();
                } catch (IOException e) {
                    // the status alone says what failed
                }
                throw UaRequestFailedException.fromResponseCode(response.code(), text);
            }
            if (parser == null || body == null || response.code() == 204 || body.contentLength() == 0) {
                return null;
            }
            InputStream in = body.byteStream();
            return parser.parse(in);
        } finally {
            response.close();
        }
    }

    private Response call(Request.Builder builder) throws UaException {
        try {
            return okHttpClient.newCall(builder.build()).execute();
        } catch (IOException e) {
            throw toUaException(e);
        }
    }

    /**
     * A connection that could not be made is NOT_CONNECTED, a cancelled call CLIENT_CANCELED,
     * any other i/o failure TRANSIT_ERROR.
     */
    public static UaException toUaException(IOException e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException || e instanceof NoRouteToHostException) {
            return new UaNetworkFailedException(UaException.Code.NOT_CONNECTED, e);
        }
        if ("Canceled".equals(e.getMessage())) {
            return new UaException(UaException.Code.CLIENT_CANCELED, e);
        }
        return new UaNetworkFailedException(UaException.Code.TRANSIT_ERROR, e);
    }

    private URL requireUrl(URL url, String call) {
        if (url == null) {
            throw new UnsupportedOperationException(getClass().getSimpleName() + " does not offer " + call);
        }
        return url;
    }
}
