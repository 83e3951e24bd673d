package com.velvadex.android.activity.social;

import com.ua.zenvenix.UaException;

/**
 * Posted by LikeCommentHelper when a comment on a story has been created or has failed.
 */
public class CreateCommentEvent {
    private final UaException error;

    /** error is null on success. */
    public CreateCommentEvent(UaException error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public UaException getError() {
        return error;
    }
}
