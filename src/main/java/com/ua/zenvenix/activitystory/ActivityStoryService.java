/*
 * Supplies the URLs that AbstractResourceService uses for activity stories. Fetch, page and delete
 * URLs come from the reference's own href. Create uses the fixed collection path. Save and patch
 * return null, because stories are only created or deleted. The parsers and writer passed in do
 * the JSON work for each call.
 */
package com.ua.zenvenix.activitystory;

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
 * Calls the activity story endpoints: fetch a story or a page of a feed, create and delete a
 * story.
 */
public class ActivityStoryService extends AbstractResourceService<ActivityStory> {

    static final String PATH = "/v7.1/activity_story/";

    /** Takes the list parser before the single-story parser and the writer. */
    public ActivityStoryService(OkHttpClient okHttpClient, RequestHeadersConfig requestHeadersConfig,
                                AuthenticationManager authenticationManager, UrlBuilder urlBuilder,
                                JsonParser<EntityList<ActivityStory>> entityListParser,
                                JsonParser<ActivityStory> entityParser, JsonWriter<ActivityStory> entityWriter) {
        // Passes the parsers in the superclass's order: single parser, then writer, then list
        // parser. That order differs from this constructor's, so swapping them here would mismatch
        // the generic types.
        super(okHttpClient, requestHeadersConfig, authenticationManager, urlBuilder,
                entityParser, entityWriter, entityListParser);
    }

    @Override
    protected URL getFetchUrl(Reference reference) {
        // Uses the ref's full href, so any query the ref builders added, such as feed_type or
        // feed_id, goes into the request.
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getFetchPageUrl(EntityListRef<ActivityStory> reference) {
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }

    @Override
    protected URL getCreateUrl() {
        // New stories are posted to the collection path, not to a story's own href.
        return ResourceUrls.of(urlBuilder, PATH);
    }

    @Override
    protected URL getSaveUrl(ActivityStory entity) {
        return null;
    }

    @Override
    protected URL getPatchUrl(Reference reference) {
        return null;
    }

    @Override
    protected URL getDeleteUrl(Reference reference) {
        return ResourceUrls.of(urlBuilder, reference.getHref());
    }
}
