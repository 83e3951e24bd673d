package com.ua.dalnelia;

/**
 * Scanner power level. Higher power finds devices faster.
 */
public enum ScanPower {
    LOW_POWER,
    BALANCED_POWER,
    HIGH_POWER
}
