/*
 * Maps terms of service acceptance operations onto the collection path for the
 * AbstractResourceService base. Gson parsers and a writer are built inline for one acceptance and
 * for a page. Fetch and page URLs come from each reference's href, and create goes to PATH. The
 * save, patch and delete URLs are null.
 */
package com.ua.zenvenix.premium.usertosacceptance;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractGsonParser;
import com.ua.zenvenix.internal.AbstractGsonWriter;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.net.json.GsonFactory;
import com.ua.zenvenix.net.ResourceUrls;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Reads and creates terms of service acceptances at /v7.1/user_tos_acceptance/.
 */
public class UserTosAcceptanceService extends AbstractResourceService<UserTosAcceptance> {

    /** The collection path. */
    public static final String PATH = "/v7.1/user_tos_acceptance/";

    public UserTosAcceptanceService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                      AuthenticationManager authenticationManager, UrlBuilderImpl urlBuilder) {
        // Each inline parser or writer gets its own Gson instance from GsonFactory.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                new AbstractGsonParser<UserTosAcceptance>(GsonFactory.newInstance()) {
                    @Override
                    protected UserTosAcceptance read(Gson gson, JsonReader reader) throws IOException {
                        return gson.fromJson(reader, UserTosAcceptance.class);
                    }
                }, new AbstractGsonWriter<UserTosAcceptance>(GsonFactory.newInstance()) {
                    @Override
                    protected void write(UserTosAcceptance entity, Gson gson, OutputStreamWriter writer) throws IOException {
                        gson.toJson(entity, UserTosAcceptance.class, writer);
                    }
                },
                new AbstractGsonParser<EntityList<UserTosAcceptance>>(GsonFactory.newInstance()) {
                    @Override
                    protected EntityList<UserTosAcceptance> read(Gson gson, JsonReader reader) throws IOException {
                        // A page is read as UserTosAcceptanceList, so its links and entries follow
                        // that class's layout.
                        return gson.fromJson(reader, UserTosAcceptanceList.class);
                    }
                });
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // A single acceptance is fetched from the reference's own href, resolved through
        // ResourceUrls against the URL builder.
        return url(reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<UserTosAcceptance> reference) {
        // The page href carries its query, such as the user_id and tos_version filter that the
        // manager builds.
        return url(reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // New acceptances are created at the collection path.
        return url(PATH);
    }

    @Override
    protected URL getSaveUrl(UserTosAcceptance entity) {
        // Null here and in getPatchUrl and getDeleteUrl, since acceptances are only read and
        // created.
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return null;
    }

    private URL url(String href) {
        // Turns a path or href into a URL through the injected URL builder.
        return ResourceUrls.of(urlBuilder, href);
    }
}
