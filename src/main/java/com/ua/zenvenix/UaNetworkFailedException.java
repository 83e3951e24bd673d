package com.ua.zenvenix;

/**
 * A request did not get an answer: no connection, or the connection failed on the way.
 */
public class UaNetworkFailedException extends UaException {

    public UaNetworkFailedException(Code code, Throwable cause) {
        super(code, cause);
    }
}
