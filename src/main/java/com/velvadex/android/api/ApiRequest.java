package com.velvadex.android.api;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * A request to the app's own API and the response it gives back: the HTTP code, whether the
 * server reported a failure, the exception a failed call ended in, and the parsed data.
 */
public class ApiRequest {

    /**
     * How a request failed, if it did.
     */
    public enum RequestFail {
        NO_FAIL,
        /** The call did not reach the server or its answer did not arrive. */
        NETWORK_FAIL,
        /** The server answered with a failure, or its answer could not be read. */
        SERVER_FAIL
    }

    /**
     * A request that runs its blocking call in execute().
     */
    public interface MMFAPIRequest {
        MMFAPIResponse execute();
    }

    /**
     * What a request gives back. Failures are recorded here, never thrown.
     */
    public static class MMFAPIResponse {
        private int httpCode;
        private boolean serverStatus;
        private Exception serverException;
        private Object data;

        public void setHttpCode(int httpCode) {
            this.httpCode = httpCode;
        }

        /**
         * Records whether the server reported a failure status.
         */
        public void setServerStatus(boolean serverStatus) {
            this.serverStatus = serverStatus;
        }

        public void setServerException(Exception serverException) {
            this.serverException = serverException;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Object getData() {
            return data;
        }

        /**
         * Whether the server answered 200 and the call ended in no exception.
         */
        public boolean isSuccess() {
            return httpCode == HttpURLConnection.HTTP_OK && !serverStatus && serverException == null;
        }
    }

    /**
     * Tells a call that never got its answer (an I/O failure) from one the server failed.
     */
    public static RequestFail checkForNetworkFailure(MMFAPIResponse response) {
        if (response.serverException instanceof IOException) {
            return RequestFail.NETWORK_FAIL;
        }
        if (!response.isSuccess()) {
            return RequestFail.SERVER_FAIL;
        }
        return RequestFail.NO_FAIL;
    }
}
