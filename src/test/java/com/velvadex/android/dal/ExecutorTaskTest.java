/*
 * Drives a recording subclass of ExecutorTask through a normal run, a failing run and two
 * cancelled runs. Each run checks the callback sequence and whether each callback ran on the main
 * looper. The background step blocks on a latch, so the test decides when the work ends. onFinally
 * sets a flag that runUntilFinished polls while draining the main looper, where the post-work
 * callbacks are asserted to run.
 */
package com.velvadex.android.dal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The rules the app's background tasks rest on: the order of the callbacks and their threads, the
 * exception path, cancel, and one run per task.
 */
@RunWith(RobolectricTestRunner.class)
public class ExecutorTaskTest {

    /** Records each callback with the thread it ran on. */
    private static class RecordingTask extends ExecutorTask<String, Void, String> {
        /**
         * Synchronized because the main thread and the background thread both append to it.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        /**
         * onExecute waits on this until the test counts it down; the 5-second cap keeps a run
         * without countDown from hanging.
         */
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Volatile because they are written on one thread and polled on another.
         */
        volatile Thread backgroundThread;
        volatile boolean finished;
        /**
         * When set before execute, onExecute throws it after the latch, which takes the run down
         * the exception path.
         */
        RuntimeException failure;

        @Override
        protected void onPreExecute() {
            calls.add("pre:" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        protected String onExecute(String... params) {
            backgroundThread = Thread.currentThread();
            calls.add("execute:" + params[0]);
            try {
                // An interrupt from cancel(true) ends the wait early and is recorded as
                // "interrupted". A timeout simply falls through, because the await result is
                // ignored.
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                calls.add("interrupted");
            }
            if (failure != null) {
                throw failure;
            }
            // "run" becomes "RUN", which the first test expects as "post:RUN:true".
            return params[0].toUpperCase();
        }

        @Override
        protected void onPostExecute(String result) {
            calls.add("post:" + result + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        protected void onException(Exception e) {
            calls.add("exception:" + e.getMessage());
        }

        @Override
        protected void onFinally() {
            calls.add("finally:" + (Looper.myLooper() == Looper.getMainLooper()));
            finished = true;
        }
    }

    /**
     * Polls for up to 5 s, idling the main looper on each pass so the callbacks posted there can
     * run. On timeout the test fails and shows the calls recorded so far.
     */
    private static void runUntilFinished(RecordingTask task) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!task.finished) {
            if (System.currentTimeMillis() > end) {
                fail("task did not finish: " + task.calls);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(2);
        }
    }

    @Test
    public void callbacksRunInOrderWithTheWorkOffTheMainThread() throws Exception {
        RecordingTask task = new RecordingTask();
        task.execute("run");
        // onPreExecute has run on the calling (main) thread before execute returns.
        assertEquals("pre:true", task.calls.get(0));
        // Releases the work only after checking that onPreExecute already ran.
        task.release.countDown();
        runUntilFinished(task);

        assertEquals(List.of("pre:true", "execute:run", "post:RUN:true", "finally:true"), task.calls);
        assertNotSame(Looper.getMainLooper().getThread(), task.backgroundThread);
        try {
            // A second execute on the same task must throw IllegalStateException.
            task.execute("again");
            fail("a task runs once");
        } catch (IllegalStateException expected) {
            // expected
        }
    }

    @Test
    public void anExceptionGoesToOnExceptionInsteadOfOnPostExecute() throws Exception {
        RecordingTask task = new RecordingTask();
        task.failure = new IllegalArgumentException("boom");
        task.execute("run");
        task.release.countDown();
        runUntilFinished(task);

        assertEquals(List.of("pre:true", "execute:run", "exception:boom", "finally:true"), task.calls);
    }

    @Test
    public void aCancelledTaskSkipsOnPostExecuteButStillFinishes() throws Exception {
        RecordingTask task = new RecordingTask();
        task.execute("run");
        // Waits until onExecute has started, so the cancel hits running work. After release the
        // work returns "RUN", but onPostExecute must be skipped.
        while (task.backgroundThread == null) {
            Thread.sleep(1);
        }
        task.cancel();
        task.release.countDown();
        runUntilFinished(task);
        assertEquals(List.of("pre:true", "execute:run", "finally:true"), task.calls);

        // cancel(true) also interrupts the background work.
        RecordingTask interrupted = new RecordingTask();
        interrupted.execute("run");
        while (interrupted.backgroundThread == null) {
            Thread.sleep(1);
        }
        // No countDown here, so only the interrupt from cancel(true) frees onExecute before its
        // 5-second cap.
        interrupted.cancel(true);
        runUntilFinished(interrupted);
        assertTrue(interrupted.calls.contains("interrupted"));
        assertFalse(interrupted.calls.toString().contains("post:"));
        // The boolean true autoboxes to Boolean.TRUE, so this asserts that onFinally ran.
        assertSame(Boolean.TRUE, interrupted.finished);
    }
}
