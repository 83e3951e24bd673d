package com.ua.qualevel.control.jumptest;

import com.ua.dalnelia.Device;

import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * What the jump-test screens need from the app: running the test on a connected shoe. The app
 * sets one on {@link com.ua.qualevel.ui.AtlasUiManager} before asking for the jump-test intent.
 */
public interface AtlasJumpTestController {

    /**
     * Hears how a jump test goes.
     */
    interface JumpTestListener {
        /**
         * The shoe measured jump number (from 1) with this height.
         */
        void onJump(int number, double heightCm);

        /**
         * All jumps are in; the test's value is their mean height in centimetres.
         */
        void onJumpTestFinished(JumpTest jumpTest);

        /**
         * The shoe is not connected or has no jump test service.
         */
        void onJumpTestFailed();
    }

    /**
     * Starts a jump test of {@link AtlasJumpTestControllerImpl#JUMPS_PER_TEST} jumps on the shoe.
     */
    void startJumpTest(Device device, JumpTestListener listener);

    /**
     * Stops a running test; its listener hears nothing more.
     */
    void stopJumpTest();
}
