/*
 * Runs a jump test on a connected shoe. startJumpTest looks up the shoe's AtlasJumpTestFeature,
 * installs a jump callback and turns notifications on. The feature then reports each flight time,
 * which is turned into a height and passed to the listener through the callback executor. After
 * JUMPS_PER_TEST jumps the test is stopped before the listener hears the last jump and the
 * finished JumpTest. mFeature holds the feature of the running test and is shared by startJumpTest
 * and stopJumpTest.
 */
package com.ua.qualevel.control.jumptest;

import com.ua.dalnelia.Device;
import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceManager;

import io.uacf.dataseries.sdk.UacfDatapointTime;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

import java.util.Date;
import java.util.concurrent.Executor;

/**
 * The jump-test controller bound to the app's device manager; results are delivered through the
 * given executor. A jump's height comes from its flight time t: g * t * t / 8.
 */
public class AtlasJumpTestControllerImpl implements AtlasJumpTestController {

    public static final int JUMPS_PER_TEST = 3;
    private static final double GRAVITY = 9.81;

    private final DeviceManager mDeviceManager;
    private final Executor mCallbackExecutor;
    private AtlasJumpTestFeature mFeature;

    public AtlasJumpTestControllerImpl(DeviceManager deviceManager, Executor callbackExecutor) {
        mDeviceManager = deviceManager;
        mCallbackExecutor = callbackExecutor;
    }

    @Override
    public synchronized void startJumpTest(Device device, final JumpTestListener listener) {
        // Ends any earlier test first, so only one feature carries this controller's callback at a
        // time.
        stopJumpTest();
        DeviceConnection connection = device == null || mDeviceManager == null ? null : mDeviceManager.fetchKnownConnection(device);
        final AtlasJumpTestFeature feature = connection == null || !connection.isConnected() ? null
                : connection.getFeature(AtlasJumpTestFeature.class);
        // A null device or manager, an unknown or disconnected connection, or a missing feature
        // all end here. The failure still goes through the executor, like every other listener
        // call.
        if (feature == null) {
            mCallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    listener.onJumpTestFailed();
                }
            });
            return;
        }
        mFeature = feature;
        final Date start = new Date();
        // The counters live in this callback, so each new test starts again from zero.
        feature.setCallback(new AtlasJumpTestFeature.JumpCallback() {
            private int jumps;
            private double totalHeight;

            @Override
            public void onJump(int flightTimeMs) {
                double seconds = flightTimeMs / 1000.0;
                // The rise time is half the flight time, so the height is g*(t/2)^2/2 = g*t*t/8.
                // For example, 500 ms gives 9.81*0.25/8 = 0.307 m, which is 30.7 cm.
                final double heightCm = GRAVITY * seconds * seconds / 8 * 100;
                final int number = ++jumps;
                totalHeight += heightCm;
                // On the last jump the test's value is the mean of all its heights: with jumps of
                // 30, 32 and 34 cm it is 96/3 = 32.
                final JumpTest done = number == JUMPS_PER_TEST ? new JumpTest(new UacfDatapointTime(start),
                        new UacfDatapointTime(new Date()), totalHeight / number) : null;
                if (done != null) {
                    // Stops before the listener is queued, so the feature sends no more jumps to
                    // this callback.
                    stopJumpTest();
                }
                mCallbackExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        listener.onJump(number, heightCm);
                        if (done != null) {
                            listener.onJumpTestFinished(done);
                        }
                    }
                });
            }
        });
        feature.setJumpNotifications(true);
    }

    @Override
    public synchronized void stopJumpTest() {
        if (mFeature != null) {
            mFeature.setCallback(null);
            mFeature.setJumpNotifications(false);
            mFeature = null;
        }
    }
}
