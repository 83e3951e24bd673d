/*
 * Turns a UaException into a log entry and, for most codes, a short toast. handleException picks a
 * string resource and a logging call from the exception's code, then posts a message to
 * MyAsyncHandler, whose handleMessage shows the toast. The Handler is created without a Looper
 * argument, so it is tied to the thread that constructs this singleton. Toasts therefore run on
 * that thread whichever thread reports the error, and constructing it on a thread without a Looper
 * throws.
 */
package com.velvadex.android.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.qualifier.ForApplication;
import com.ua.zenvenix.UaException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UaExceptionHandler {

    /**
     * The only message type posted. handleMessage does not check what, so any message reaching it
     * is shown as a toast.
     */
    private static final int HANDLE_TOAST_ERROR = 1;

    private MyAsyncHandler handler;

    @Inject
    public UaExceptionHandler(@ForApplication Context context) {
        this.handler = new MyAsyncHandler(context);
    }

    public void handleException(UaException ex) {
        // Uses the literal undefined as the log text.
        handleException("undefined", ex);
    }

    /**
     * Every code except CLIENT_CANCELED produces a toast. FORBIDDEN, SERVER_ERROR and the default
     * branch use reportError rather than error. TRANSIT_ERROR and NOT_CONNECTED log only the
     * message text, not the exception.
     */
    public void handleException(String logMessage, UaException ex) {
        Message toast = null;

        /*
        BAD_REQUEST         Request was malformed          http 400
        NOT_AUTHENTICATED   User credential is invalid    http 401
        FORBIDDEN           User is not allowed to do     http 403
        NOT_FOUND           Resource was not found        http 404
        CONFLICT            Request created duplicate     http 409
        CLIENT_ERROR        Other 4xx error               http 4xx

        SERVER_ERROR    http 5xx
        TRANSIT_ERROR   Ssl or Hostname error
        NOT_CONNECTED   Network not connected

        CLIENT_CANCELED     Request was cancelled by user action
        UNKNOWN             Uncaught anomaly
        */

        switch (ex.getCode()) {
            case BAD_REQUEST:
                toast = createToast(R.string.mmdkErrorBadFormat);
                MmfLogger.error("UaExceptionHandler BAD_REQUEST: " + logMessage, ex);
                break;

            case CONFLICT:
                toast = createToast(R.string.mmdkErrorConflict);
                MmfLogger.error("UaExceptionHandler CONFLICT: " + logMessage, ex);
                break;

            case NOT_FOUND:
                toast = createToast(R.string.mmdkErrorNotFound);
                MmfLogger.error("UaExceptionHandler NOT_FOUND: " + logMessage, ex);
                break;

            case FORBIDDEN:
                toast = createToast(R.string.mmdkErrorPermission);
                MmfLogger.reportError("UaExceptionHandler FORBIDDEN: " + logMessage, ex);
                break;

            case NOT_AUTHENTICATED:
                toast = createToast(R.string.mmdkErrorNoAuth);
                MmfLogger.error("UaExceptionHandler NOT_AUTHENTICATED: " + logMessage, ex);
                break;

            case SERVER_ERROR:
                toast = createToast(R.string.mmdkErrorOther);
                MmfLogger.reportError("UaExceptionHandler SERVER_ERROR: " + logMessage, ex);
                break;
            case TRANSIT_ERROR:
                toast = createToast(R.string.mmdkErrorNetwork);
                MmfLogger.error("UaExceptionHandler TRANSIT_ERROR: " + logMessage + "\n    " + ex.getMessage());
                break;

            case NOT_CONNECTED:
                toast = createToast(R.string.mmdkErrorNoConnection);
                MmfLogger.error("UaExceptionHandler NOT_CONNECTED: " + logMessage + "\n    " + ex.getMessage());
                break;

            case CLIENT_CANCELED:
                // user canceled, no reporting necessary
                MmfLogger.warn("UaExceptionHandler CLIENT_CANCELED: " + logMessage + "\n    " + ex.getMessage());
                break;

            case FEATURE_NOT_ENABLED:
                // Shows the same text as NOT_AUTHENTICATED.
                toast = createToast(R.string.mmdkErrorNoAuth);
                MmfLogger.error("UaExceptionHandler FEATURE_NOT_ENABLED: " + logMessage, ex);
                break;

            // Codes not listed above, such as CLIENT_ERROR and UNKNOWN, land here and are all
            // logged under the UNKNOWN label.
            default:
                toast = createToast(R.string.mmdkErrorOther);
                MmfLogger.reportError("UaExceptionHandler UNKNOWN: " + logMessage, ex);
                break;
        }

        // Null only after CLIENT_CANCELED.
        if (toast != null) {
            handler.sendMessage(toast);
        }
    }

    private Message createToast(int res) {
        // The resource id is boxed into msg.obj as an Integer. handleMessage unboxes it and passes
        // it to Toast.makeText as a string resource id.
        return handler.obtainMessage(HANDLE_TOAST_ERROR, res);
    }

    protected static class MyAsyncHandler extends Handler {
        private Context context;

        public MyAsyncHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(context, (Integer) msg.obj, Toast.LENGTH_SHORT).show();
        }
    }

}
