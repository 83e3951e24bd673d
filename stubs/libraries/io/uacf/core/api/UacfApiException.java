// Stand-in for the maker's core platform library (io.uacf.core.api.UacfApiException), which no
// registry serves: the checked error of the platform SDKs.
package io.uacf.core.api;

/**
 * An API call failed. An HTTP failure carries its status code and response body; any other
 * failure has status code 0 and a cause.
 */
public class UacfApiException extends Exception {

    private final int statusCode;
    private final String body;

    /**
     * A failure that is not an HTTP answer (I/O, parsing): status code 0.
     */
    public UacfApiException(String message, Throwable cause) {
        super(message, cause);
        this.statusCode = 0;
        this.body = null;
    }

    /**
     * An HTTP answer with a failure status.
     */
    public UacfApiException(int statusCode, String message, String body) {
        super(message);
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }
}
