/*
 * Streams the image with flow control: sendBurst queues up to mBurstAmount block writes, and
 * onBlockDone counts the device's answers to them. The next burst starts only once every queued
 * block is answered, after mPacketDelay on a private scheduler and then on the step's executor.
 * mFinished, set by finish on success, failure or cancel, stops further bursts and answers. Both
 * methods are synchronized because they may run on different threads.
 */
package com.ua.dalnelia.ble.feature.fota.ti.steps;

import com.ua.dalnelia.ble.feature.fota.FotaManager;
import com.ua.dalnelia.ble.feature.fota.FotaStepCallback;
import com.ua.dalnelia.ble.feature.fota.ti.TiFotaStep;
import com.ua.dalnelia.ble.feature.fota.ti.TiOadFeature;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Sends the image in 16-byte blocks, packetBurstAmount blocks at a time with packetDelay ms
 * between bursts, reporting progress after each burst. Completes when every block is written.
 */
public class UploadFirmwareStep extends TiFotaStep {

    private TiOadFeature mFeature;
    private FotaStepCallback mCallback;
    private Executor mExecutor;
    private byte[] mFirmware;
    private int mBlockCount;
    /**
     * mNextBlock is the next block to queue and mWrittenBlocks counts the successful answers. The
     * two are equal exactly when a burst has been fully answered.
     */
    private int mNextBlock;
    private int mWrittenBlocks;
    private int mBurstAmount;
    private long mPacketDelay;
    private boolean mFinished;
    /**
     * Created on the first delayed burst and shut down by finish.
     */
    private ScheduledExecutorService mDelayExecutor;

    @Override
    public void execute(FotaManager fotaManager, byte[] firmware, Executor executor, FotaStepCallback fotaStepCallback, int packetBurstAmount, long packetDelay) {
        mCallback = fotaStepCallback;
        mExecutor = executor;
        mFirmware = firmware;
        // A burst size below 1 is raised to 1, so every burst sends at least one block.
        mBurstAmount = Math.max(1, packetBurstAmount);
        mPacketDelay = packetDelay;
        // Rounds up to count a partial last block: a 100-byte image gives (100 + 15) / 16 = 7
        // blocks, and writeBlock pads the last one.
        mBlockCount = (firmware.length + TiOadFeature.BLOCK_SIZE - 1) / TiOadFeature.BLOCK_SIZE;
        mNextBlock = 0;
        mWrittenBlocks = 0;
        mFinished = false;
        mFeature = getOadFeature(fotaManager, fotaStepCallback);
        if (mFeature == null) {
            return;
        }
        mFeature.setCallback(new OadStepCallback() {
            @Override
            public void onBlockWritten(int blockIndex, int status) {
                onBlockDone(status);
            }
        });
        sendBurst();
    }

    private synchronized void sendBurst() {
        // Example: with 7 blocks, a burst of 4 and mNextBlock at 4, end is min(8, 7) = 7, so
        // blocks 4 to 6 are sent.
        int end = Math.min(mNextBlock + mBurstAmount, mBlockCount);
        while (!mFinished && mNextBlock < end) {
            mFeature.writeBlock(mNextBlock++, mFirmware);
        }
    }

    private synchronized void onBlockDone(int status) {
        // Answers that arrive after a failure, completion or cancel are dropped.
        if (mFinished) {
            return;
        }
        if (status != 0) {
            // finish runs before the callback, so the step is closed before the manager moves on.
            finish();
            mCallback.onStepFailed(this, ERROR_DEVICE, "Block write failed, status " + status);
            return;
        }
        // Only successful answers are counted; after 4 of 7 blocks, the progress reported is 4 *
        // 100 / 7 = 57 percent.
        mWrittenBlocks++;
        // This is checked before the burst test, because the last answer also makes mWrittenBlocks
        // equal mNextBlock.
        if (mWrittenBlocks == mBlockCount) {
            finish();
            mCallback.onStepProgress(this, 100);
            mCallback.onStepComplete(this);
        } else if (mWrittenBlocks == mNextBlock) {
            // The burst is through: report and send the next one after the delay.
            mCallback.onStepProgress(this, mWrittenBlocks * 100 / mBlockCount);
            if (mPacketDelay > 0) {
                if (mDelayExecutor == null) {
                    mDelayExecutor = Executors.newSingleThreadScheduledExecutor();
                }
                mDelayExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed send is handed to mExecutor, so bursts run there and not on
                        // the scheduler thread.
                        mExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                sendBurst();
                            }
                        });
                    }
                }, mPacketDelay, TimeUnit.MILLISECONDS);
            } else {
                sendBurst();
            }
        }
    }

    private void finish() {
        mFinished = true;
        mFeature.setCallback(null);
        if (mDelayExecutor != null) {
            // shutdownNow drops a burst that is still waiting out its delay.
            mDelayExecutor.shutdownNow();
            mDelayExecutor = null;
        }
    }

    @Override
    public String getName() {
        return "Upload Firmware";
    }

    @Override
    public synchronized void cancel() {
        // The null check covers a cancel before execute or after the OAD feature was missing; the
        // mFinished check keeps finish from running twice.
        if (mFeature != null && !mFinished) {
            finish();
        }
    }
}
