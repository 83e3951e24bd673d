package com.ua.qualevel.control.jumptest.communication;

import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;

/**
 * Receives the baseline context (null when it could not be read), with the status of the read.
 */
public interface AtlasCommunicationBaselineContextCallback {
    void onGetBaselineContext(int status, AtlasBaselineContext atlasBaselineContext);
}
