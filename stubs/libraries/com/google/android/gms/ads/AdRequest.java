/*
 * Stand-in for the mobile ads library (not served by any registry): AdRequest.
 * Plain stand-in: only the error codes the app reads; every load ends with ERROR_CODE_NO_FILL.
 */
package com.google.android.gms.ads;

/**
 * Error codes handed to {@link AdListener#onAdFailedToLoad(int)}.
 */
public final class AdRequest {

    /** Something went wrong inside the ads library. */
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;

    /** The request was invalid, e.g. it had no ad unit id. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    /** The request failed for lack of a network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    /** The request succeeded but no ad was there to fill it. */
    public static final int ERROR_CODE_NO_FILL = 3;
}
