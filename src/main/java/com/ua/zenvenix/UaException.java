package com.ua.zenvenix;

/**
 * The SDK's checked exception. Its code says what kind of failure it was.
 */
public class UaException extends Exception {

    /**
     * The kinds of failure.
     */
    public enum Code {
        /** An anomaly no other code covers. */
        UNKNOWN,
        /** http 400: the request was malformed. */
        BAD_REQUEST,
        /** http 401: no valid credentials. */
        NOT_AUTHENTICATED,
        /** http 403: the user may not do this. */
        FORBIDDEN,
        /** http 404: the resource was not found. */
        NOT_FOUND,
        /** http 409: the request would create a duplicate. */
        CONFLICT,
        /** Any other http 4xx. */
        CLIENT_ERROR,
        /** http 5xx. */
        SERVER_ERROR,
        /** The connection failed on the way (ssl, host name, broken stream, time-out). */
        TRANSIT_ERROR,
        /** There is no network connection, or the server cannot be reached. */
        NOT_CONNECTED,
        /** The request was cancelled by the user. */
        CLIENT_CANCELED,
        /** The request needs a feature the provider was not given. */
        FEATURE_NOT_ENABLED
    }

    private final Code code;

    public UaException(Code code) {
        super(String.valueOf(code));
        this.code = code;
    }

    public UaException(Code code, String message) {
        super(message);
        this.code = code;
    }

    public UaException(Code code, Throwable cause) {
        super(String.valueOf(code), cause);
        this.code = code;
    }

    public UaException(Code code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public UaException(String message) {
        this(Code.UNKNOWN, message);
    }

    /**
     * Wraps a cause with the UNKNOWN code.
     */
    public UaException(Throwable cause) {
        this(Code.UNKNOWN, cause);
    }

    /**
     * Returns the cause itself when it already is a UaException, else wraps it as UNKNOWN.
     */
    public static UaException createUaExceptionWrapper(Throwable cause) {
        if (cause instanceof UaException) {
            return (UaException) cause;
        }
        return new UaException(cause);
    }

    public Code getCode() {
        return code;
    }
}
