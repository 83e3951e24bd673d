/*
 * Supplies the URLs that AbstractResourceService uses for memberships. Only creation and page
 * fetching get a URL. A create goes to the fixed collection path. A page is fetched from the href
 * its list reference carries, so the next and previous links from the server can be followed as
 * given. The fetch, save, patch and delete URLs are null.
 */
package com.ua.zenvenix.group.user;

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
 * Calls the group member endpoints under /v7.1/group_user/; a reference's href addresses the resource or page.
 */
public class GroupUserService extends AbstractResourceService<GroupUser> {

    static final String PATH = "/v7.1/group_user/";

    public GroupUserService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
            AuthenticationManager authenticationManager, UrlBuilder urlBuilder, JsonParser<GroupUser> entityParser,
            JsonWriter<GroupUser> entityWriter, JsonParser<EntityList<GroupUser>> entityListParser) {
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder, entityParser, entityWriter,
                entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<GroupUser> reference) {
        // Any filter or paging query has to be in the href already, because nothing is added to it
        // here.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        return ResourceUrls.of(urlBuilder, PATH);
    }

    @Override
    protected URL getSaveUrl(GroupUser entity) {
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
