package com.ua.zenvenix;

/**
 * Points at a resource of the REST API: its id and the href (a path, or a full URL) that
 * addresses it.
 */
public interface Reference {

    /**
     * The resource's id, or null when the reference addresses a collection.
     */
    String getId();

    /**
     * The path (with any query) that addresses the resource.
     */
    String getHref();
}
