/*
 * Maps a UacfApiException to a UaException by HTTP status. Codes 400, 401, 403, 404 and 409 get
 * their own codes, any other 4xx or 5xx becomes CLIENT_ERROR or SERVER_ERROR, and everything else
 * is decided by the message or kept with the response body.
 */
package com.velvadex.android.common;

import com.ua.zenvenix.UaException;
import com.ua.zenvenix.UaRequestFailedException;

import io.uacf.core.api.UacfApiException;

/**
 * Converts exceptions thrown by the underlying uacf sdk into the ua-sdk exception hierarchy.
 */
public class UaExceptionConverter {

    private static final String ACCESS_DENIED = "access_denied";

    public static UaException convert(UacfApiException e) {

        UaException result;

        int statusCode = e.getStatusCode();

        // A status code of zero is an indication of an exception type other than an http exception
        if (statusCode == 0 && e.getCause() != null) {

            // Status 0 without a cause skips this branch and reaches the default branch below,
            // where it can only end as NOT_AUTHENTICATED or UNKNOWN.
            result = UaException.createUaExceptionWrapper(e);

        } else {

            switch (statusCode) {

                case 400:
                    result = new UaRequestFailedException(UaException.Code.BAD_REQUEST);
                    break;

                case 401:
                    result = new UaRequestFailedException(UaException.Code.NOT_AUTHENTICATED);
                    break;

                case 403:
                    result = new UaRequestFailedException(UaException.Code.FORBIDDEN);
                    break;

                case 404:
                    result = new UaRequestFailedException(UaException.Code.NOT_FOUND);
                    break;

                case 409:
                    result = new UaRequestFailedException(UaException.Code.CONFLICT);
                    break;

                default:
                    // Explicit cases win over the ranges, so 404 gives NOT_FOUND while 418 gives
                    // CLIENT_ERROR and 503 gives SERVER_ERROR.
                    if (statusCode >= 400 && statusCode <= 499) {
                        result = new UaRequestFailedException(UaException.Code.CLIENT_ERROR);
                    } else if (statusCode >= 500 && statusCode <= 599) {
                        result = new UaRequestFailedException(UaException.Code.SERVER_ERROR);
                    } else if (ACCESS_DENIED.equalsIgnoreCase(e.getMessage())) {
                        // Reached only for codes outside 400 to 599, for example 302, or 0 without
                        // a cause. A message equal to access_denied in any letter case is read as
                        // an authentication failure.
                        result = new UaRequestFailedException(UaException.Code.NOT_AUTHENTICATED);
                    } else {
                        // Keeps the response body as the message and the original exception as the
                        // cause.
                        result = new UaException(UaException.Code.UNKNOWN, e.getBody(), e);
                    }
                    break;
            }

        }

        return result;
    }

}
