package com.velvadex.android.activity.social;

import com.ua.zenvenix.UaException;

/**
 * Posted by LikeCommentHelper when a like on a story has been created or has failed.
 */
public class CreateLikeEvent {
    private final UaException error;

    /** error is null on success. */
    public CreateLikeEvent(UaException error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public UaException getError() {
        return error;
    }
}
