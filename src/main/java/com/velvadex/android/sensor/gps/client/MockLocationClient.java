package com.velvadex.android.sensor.gps.client;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.storage.UserInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Replays a recorded track instead of the GPS, for testing on the debug screen (UserInfo
 * "mockGpsEnabled"). The track comes from UserInfo "mockGpsUrl" (file:// or http(s)://), in the
 * format LocationLogger writes: one fix a line, "lat:.. lng:.. acc:.. ts:.." and optionally
 * "src:", "alt:", "spd:", "brg:". Fixes are spaced as their timestamps were (1 s when a line has
 * none), ten times faster with "mockGpsFast", stamped with the current time and delivered on the
 * main thread. Lines without lat and lng are skipped.
 */
public class MockLocationClient implements LocationClient {
    private static final String PROVIDER = "mock";
    private static final long DEFAULT_GAP_MS = 1000;
    private static final int FAST_FORWARD = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile Thread replayThread;

    @Inject
    public MockLocationClient() {
    }

    /** Whether the debug setting asks for the mock track instead of the GPS. */
    public static boolean isMockLocationEnabled() {
        return UserInfo.getUserInfoDataBoolean("mockGpsEnabled");
    }

    /** Starts replaying the track from its first fix; replaces any running replay. */
    @Override
    public void connect(final LocationClientListener listener) {
        disconnect();
        final String url = UserInfo.getUserInfoDataString("mockGpsUrl");
        final boolean fast = UserInfo.getUserInfoDataBoolean("mockGpsFast");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                replay(url, fast, listener);
            }
        }, "MockLocationClient");
        replayThread = thread;
        thread.start();
    }

    /** Stops the replay; no fix is delivered after this returns. */
    @Override
    public void disconnect() {
        Thread thread = replayThread;
        replayThread = null;
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void replay(String url, boolean fast, final LocationClientListener listener) {
        Thread me = Thread.currentThread();
        if (url == null || url.length() == 0) {
            MmfLogger.warn("MockLocationClient no mockGpsUrl set.");
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream(), StandardCharsets.UTF_8))) {
            long lastTs = 0;
            String line;
            while (replayThread == me && (line = reader.readLine()) != null) {
                final Location location = parse(line);
                if (location == null) {
                    continue;
                }
                long gap = (lastTs > 0 && location.getTime() > lastTs) ? location.getTime() - lastTs : DEFAULT_GAP_MS;
                if (location.getTime() > 0) {
                    lastTs = location.getTime();
                }
                Thread.sleep(fast ? gap / FAST_FORWARD : gap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (replayThread == me) {
                            location.setTime(System.currentTimeMillis());
                            listener.onLocation(location);
                        }
                    }
                });
            }
        } catch (InterruptedException e) {
            // disconnected
        } catch (IOException e) {
            MmfLogger.warn("MockLocationClient cannot read " + url, e);
        }
    }

    /** One LocationLogger line as a fix (time = its "ts"), or null without lat and lng. */
    static Location parse(String line) {
        Location location = new Location(PROVIDER);
        boolean hasLat = false;
        boolean hasLng = false;
        for (String token : line.trim().split("\\s+")) {
            int colon = token.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = token.substring(0, colon);
            String value = token.substring(colon + 1);
            try {
                switch (key) {
                    case "lat":
                        location.setLatitude(Double.parseDouble(value));
                        hasLat = true;
                        break;
                    case "lng":
                        location.setLongitude(Double.parseDouble(value));
                        hasLng = true;
                        break;
                    case "acc":
                        location.setAccuracy(Float.parseFloat(value));
                        break;
                    case "ts":
                        location.setTime(Long.parseLong(value));
                        break;
                    case "alt":
                        location.setAltitude(Double.parseDouble(value));
                        break;
                    case "spd":
                        location.setSpeed(Float.parseFloat(value));
                        break;
                    case "brg":
                        location.setBearing(Float.parseFloat(value));
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return (hasLat && hasLng) ? location : null;
    }
}
