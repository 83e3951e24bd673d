/*
 * Supplies the URLs that the base resource service uses for gear requests. A fetch of one gear or
 * of a page resolves the reference's own href against the URL builder, so the path and query come
 * from GearRef or GearListRef. The create, save, patch and delete URLs are null; the gear manager
 * exposes only reads of gear models.
 */
package com.ua.zenvenix.gear;

import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityListRef;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.authentication.AuthenticationManager;
import com.ua.zenvenix.internal.AbstractResourceService;
import com.ua.zenvenix.internal.JsonParser;
import com.ua.zenvenix.internal.JsonWriter;
import com.ua.zenvenix.internal.RequestHeadersConfig;
import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.net.ResourceUrls;

import java.net.URL;

import okhttp3.OkHttpClient;

/**
 * Calls the gear endpoints under /v7.1/gear/; a reference's href addresses the resource or page.
 */
public class GearService extends AbstractResourceService<Gear> {

    /**
     * The base path that GearListRef uses both for its brand list and for the models query.
     */
    static final String PATH = "/v7.1/gear/";

    public GearService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<Gear> entityParser,
            JsonWriter<Gear> entityWriter, JsonParser<EntityList<Gear>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, entityParser, entityWriter,
                entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // The href may carry a query, such as the brand parameter from GearListRef.models, and it
        // is passed as it stands.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<Gear> reference) {
        // Pages are addressed the same way as single entities: the list reference's href already
        // names the page.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // No gear is written through this service, so it gives no write URL.
        return null;
    }

    @Override
    protected URL getSaveUrl(Gear entity) {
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
}
