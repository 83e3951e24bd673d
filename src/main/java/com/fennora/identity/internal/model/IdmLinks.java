package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A "_links" object: each relation name maps to its links.
 */
public class IdmLinks extends LinkedHashMap<String, List<IdmLinks.Link>> {

    /**
     * The href of the relation's first link, or null when there is none.
     */
    public String getHref(String relation) {
        List<Link> links = get(relation);
        return links == null || links.isEmpty() ? null : links.get(0).href;
    }

    /**
     * One link.
     */
    public static class Link {
        @Expose
        private String href;

        public String getHref() {
            return href;
        }
    }
}
