package com.ua.qualevel.control.jumptest;

import com.ua.dalnelia.DeviceManager;

import java.util.concurrent.Executor;

/**
 * The jump-test controller bound to the app's device manager; results are delivered through the
 * given executor.
 */
public class AtlasJumpTestControllerImpl implements AtlasJumpTestController {

    private final DeviceManager mDeviceManager;
    private final Executor mCallbackExecutor;

    public AtlasJumpTestControllerImpl(DeviceManager deviceManager, Executor callbackExecutor) {
        mDeviceManager = deviceManager;
        mCallbackExecutor = callbackExecutor;
    }
}
