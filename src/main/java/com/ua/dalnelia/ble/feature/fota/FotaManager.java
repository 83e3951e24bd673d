package com.ua.dalnelia.ble.feature.fota;

import com.ua.dalnelia.DeviceConnection;
import com.ua.dalnelia.DeviceLog;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Runs the steps of a {@link FotaVersion} in order against one connection. A step starts when the
 * previous one completed; the first failure ends the update.
 */
public class FotaManager implements FotaStepCallback {

    private static final String TAG = FotaManager.class.getSimpleName();

    public static final int DEFAULT_PACKET_BURST_AMOUNT = 4;
    public static final long DEFAULT_PACKET_DELAY = 20L;

    /**
     * Hears how the update goes.
     */
    public interface FotaCallback {
        void onStepStarted(FotaStep step);

        void onStepComplete(FotaStep step);

        void onProgress(int percent);

        /**
         * Called once when the update ends; failedStep is null on success.
         */
        void onFotaFinished(boolean successful, FotaStep failedStep, String message);
    }

    private final DeviceConnection mConnection;
    private final FotaVersion mVersion;
    private final byte[] mFirmware;
    private final Executor mExecutor;
    private final FotaCallback mCallback;
    private int mPacketBurstAmount = DEFAULT_PACKET_BURST_AMOUNT;
    private long mPacketDelay = DEFAULT_PACKET_DELAY;

    private List<? extends FotaStep> mSteps;
    private int mStepIndex;
    private FotaStep mCurrentStep;
    private boolean mRunning;
    private int mActiveImageVersion = -1;

    public FotaManager(DeviceConnection connection, FotaVersion version, byte[] firmware, Executor executor, FotaCallback callback) {
        mConnection = connection;
        mVersion = version;
        mFirmware = firmware;
        mExecutor = executor;
        mCallback = callback;
    }

    public DeviceConnection getConnection() {
        return mConnection;
    }

    public void setPacketBurst(int packetBurstAmount, long packetDelay) {
        mPacketBurstAmount = packetBurstAmount;
        mPacketDelay = packetDelay;
    }

    /**
     * The version word of the image running on the device, as the image check found it; -1 before.
     */
    public int getActiveImageVersion() {
        return mActiveImageVersion;
    }

    public void setActiveImageVersion(int activeImageVersion) {
        mActiveImageVersion = activeImageVersion;
    }

    /**
     * Runs the full update. Returns false when an update is already running.
     */
    public boolean start() {
        return run(mVersion.getSteps());
    }

    /**
     * Runs the version's retry steps, for an update that failed part way.
     */
    public boolean retry() {
        return run(mVersion.getRetrySteps());
    }

    /**
     * Cancels the running step and ends the update as failed.
     */
    public synchronized void cancel() {
        if (mRunning && mCurrentStep != null) {
            FotaStep step = mCurrentStep;
            step.cancel();
            finish(false, step, "Cancelled");
        }
    }

    public synchronized boolean isRunning() {
        return mRunning;
    }

    private synchronized boolean run(List<? extends FotaStep> steps) {
        if (mRunning) {
            DeviceLog.error("%s update already running", TAG);
            return false;
        }
        mRunning = true;
        mSteps = steps;
        mStepIndex = -1;
        nextStep();
        return true;
    }

    private synchronized void nextStep() {
        mStepIndex++;
        if (mStepIndex >= mSteps.size()) {
            finish(true, null, null);
            return;
        }
        final FotaStep step = mSteps.get(mStepIndex);
        mCurrentStep = step;
        DeviceLog.info("%s starting step %s", TAG, step.getName());
        mCallback.onStepStarted(step);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                step.execute(FotaManager.this, mFirmware, mExecutor, FotaManager.this, mPacketBurstAmount, mPacketDelay);
            }
        });
    }

    private void finish(boolean successful, FotaStep failedStep, String message) {
        mRunning = false;
        mCurrentStep = null;
        mCallback.onFotaFinished(successful, failedStep, message);
    }

    @Override
    public synchronized void onStepComplete(FotaStep step) {
        if (!mRunning || step != mCurrentStep) {
            return;
        }
        mCallback.onStepComplete(step);
        nextStep();
    }

    @Override
    public synchronized void onStepFailed(FotaStep step, int errorCode, String message) {
        if (!mRunning || step != mCurrentStep) {
            return;
        }
        DeviceLog.error("%s step %s failed (%s): %s", TAG, step.getName(), errorCode, message);
        finish(false, step, message);
    }

    @Override
    public void onStepProgress(FotaStep step, int percent) {
        mCallback.onProgress(percent);
    }
}
