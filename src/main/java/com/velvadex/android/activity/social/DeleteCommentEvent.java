package com.velvadex.android.activity.social;

import com.ua.zenvenix.UaException;

/**
 * Posted by LikeCommentHelper when a comment has been deleted or the delete has failed.
 */
public class DeleteCommentEvent {
    private final UaException error;

    /** error is null on success. */
    public DeleteCommentEvent(UaException error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public UaException getError() {
        return error;
    }
}
