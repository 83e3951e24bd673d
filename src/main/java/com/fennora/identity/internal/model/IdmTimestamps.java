package com.fennora.identity.internal.model;

import com.google.gson.annotations.Expose;

/**
 * When a record was created and last updated, in milliseconds since the epoch. Either is null
 * when the server leaves it out.
 */
public class IdmTimestamps {
    @Expose
    private Long created;
    @Expose
    private Long updated;

    public Long getCreated() {
        return created;
    }

    public Long getUpdated() {
        return updated;
    }
}
