package com.ua.zenvenix.premium.tos;

import com.ua.zenvenix.UaException;

/**
 * Gives access to the terms of service.
 */
public interface TosManager {

    /**
     * The current (highest) version of the terms of service, or null when none is published.
     */
    Tos fetchCurrentTos() throws UaException;
}
