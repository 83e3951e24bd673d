package com.ua.dalnelia;

/**
 * One operation that an {@link ActionQueue} runs against a device, one at a time.
 */
public interface Action {

    /**
     * Name matched against the completion the device reports, e.g. a characteristic UUID.
     */
    String getName();

    int getType();

    boolean isBlockingAction();

    void setBlocking(boolean isBlockingAction);
}
