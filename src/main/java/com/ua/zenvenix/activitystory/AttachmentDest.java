package com.ua.zenvenix.activitystory;

import com.google.gson.JsonObject;

/**
 * Where an uploaded photo or video is attached: the owning resource's href, the relation on it
 * (e.g. "attachments"), the position in that relation and, for videos, the uploading user's id.
 */
public class AttachmentDest {

    private final String href;
    private final String rel;
    private final int index;
    private final String userId;

    public AttachmentDest(String href, String rel, int index) {
        this(href, rel, index, null);
    }

    public AttachmentDest(String href, String rel, int index, String userId) {
        this.href = href;
        this.rel = rel;
        this.index = index;
        this.userId = userId;
    }

    public String getHref() {
        return href;
    }

    public String getRel() {
        return rel;
    }

    public int getIndex() {
        return index;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The destination as the JSON the image upload sends with the file: href, rel and index.
     */
    @Override
    public String toString() {
        JsonObject json = new JsonObject();
        json.addProperty("href", href);
        json.addProperty("rel", rel);
        json.addProperty("index", index);
        return json.toString();
    }
}
