package com.ua.dalnelia;

/**
 * Why a scan could not start or stop.
 */
public enum ScanFailure {
    NOT_SUPPORTED,
    NOT_ENABLED,
    ALREADY_SCANNING,
    UNKNOWN
}
