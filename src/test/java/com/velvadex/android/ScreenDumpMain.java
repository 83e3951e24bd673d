package com.velvadex.android;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * A plain main() entry point: runs {@link ScreenDump} (a Robolectric "test") through JUnitCore,
 * since Robolectric can only build its Android sandbox from a JUnit runner.
 * Usage: {@code mvn -q test-compile exec:exec@screen [-Dscreenshot=out.png] [-Ddeeplink=mmapps://...]
 * [-Dfragment=CLASS] [-Dsteps=...]}.
 */
public final class ScreenDumpMain {
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("screenshot", args[0]);
        }
        Result result = new JUnitCore().run(ScreenDump.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
