package com.ua.zenvenix.internal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the href of a reference from a resource path and query parameters, in the order they
 * were set. Subclasses add the setters of their filters.
 */
public abstract class BaseReferenceBuilder {

    private final String path;
    private final Map<String, String> params = new LinkedHashMap<>();

    protected BaseReferenceBuilder(String path) {
        this.path = path;
    }

    /**
     * Sets a query parameter; a null value removes it.
     */
    protected void setParam(String key, String value) {
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    protected String getParam(String key) {
        return params.get(key);
    }

    /**
     * The path followed by the encoded query, e.g. /v7.0/usergear/?user=12&limit=20.
     */
    protected String getHref() {
        StringBuilder href = new StringBuilder(path);
        char separator = path.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            href.append(separator).append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            separator = '&';
        }
        return href.toString();
    }

    /**
     * The href's query with its "?", or "" when it has none.
     */
    protected static String query(String href) {
        int q = href.indexOf('?');
        return q < 0 ? "" : href.substring(q);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
