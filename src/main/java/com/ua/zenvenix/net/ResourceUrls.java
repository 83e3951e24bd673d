package com.ua.zenvenix.net;

import com.ua.zenvenix.internal.net.UrlBuilder;
import com.ua.zenvenix.premium.net.UrlBuilderImpl;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Turns the href of a reference, or a resource path, into a URL on the API's base URL, for the
 * services whose endpoints the UrlBuilder does not name.
 */
public final class ResourceUrls {

    private ResourceUrls() {
    }

    /**
     * The URL of the href on the builder's base URL; an href that is already a full URL is kept.
     * A null href gives null, so the service reports the call as not offered.
     */
    public static URL of(UrlBuilder urlBuilder, String href) {
        if (href == null) {
            return null;
        }
        try {
            if (href.startsWith("http://") || href.startsWith("https://")) {
                return new URL(href);
            }
            String base = ((UrlBuilderImpl) urlBuilder).getBaseUrl();
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            return new URL(base + (href.startsWith("/") ? href : "/" + href));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("bad URL for " + href, e);
        }
    }
}
