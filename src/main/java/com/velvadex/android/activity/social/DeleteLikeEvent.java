package com.velvadex.android.activity.social;

import com.ua.zenvenix.UaException;

/**
 * Posted by LikeCommentHelper when a like has been removed or the removal has failed.
 */
public class DeleteLikeEvent {
    private final UaException error;

    /** error is null on success. */
    public DeleteLikeEvent(UaException error) {
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public UaException getError() {
        return error;
    }
}
