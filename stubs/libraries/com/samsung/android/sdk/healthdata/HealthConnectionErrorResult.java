/*
 * Stand-in for the health platform SDK's connection failure result, which no registry serves. It
 * replaces com.samsung.android.sdk.healthdata.HealthConnectionErrorResult; this stand-in's data
 * store always connects, so none is ever made.
 */
package com.samsung.android.sdk.healthdata;

/**
 * Why a connection to the health platform failed.
 */
public class HealthConnectionErrorResult {
}
