package com.ua.zenvenix;

/**
 * The server answered a request with an error status.
 */
public class UaRequestFailedException extends UaException {

    private final int responseCode;

    /**
     * The response code is the http status the code stands for (e.g. NOT_FOUND gives 404,
     * SERVER_ERROR 500), or 0 for a code with no status.
     */
    public UaRequestFailedException(Code code) {
        super(code);
        this.responseCode = toResponseCode(code);
    }

    public UaRequestFailedException(Code code, int responseCode, String message) {
        super(code, message);
        this.responseCode = responseCode;
    }

    /**
     * Builds the exception for an http error status, with the body (or null) as message.
     */
    public static UaRequestFailedException fromResponseCode(int responseCode, String body) {
        return new UaRequestFailedException(toCode(responseCode), responseCode,
                "HTTP " + responseCode + (body == null || body.isEmpty() ? "" : ": " + body));
    }

    /**
     * The http status of the failed response.
     */
    public int getResponseCode() {
        return responseCode;
    }

    static Code toCode(int responseCode) {
        switch (responseCode) {
            case 400:
                return Code.BAD_REQUEST;
            case 401:
                return Code.NOT_AUTHENTICATED;
            case 403:
                return Code.FORBIDDEN;
            case 404:
                return Code.NOT_FOUND;
            case 409:
                return Code.CONFLICT;
            default:
                if (responseCode >= 400 && responseCode <= 499) {
                    return Code.CLIENT_ERROR;
                } else if (responseCode >= 500 && responseCode <= 599) {
                    return Code.SERVER_ERROR;
                }
                return Code.UNKNOWN;
        }
    }

    static int toResponseCode(Code code) {
        switch (code) {
            case BAD_REQUEST:
            case CLIENT_ERROR:
                return 400;
            case NOT_AUTHENTICATED:
                return 401;
            case FORBIDDEN:
                return 403;
            case NOT_FOUND:
                return 404;
            case CONFLICT:
                return 409;
            case SERVER_ERROR:
                return 500;
            default:
                return 0;
        }
    }
}
