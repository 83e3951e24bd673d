package com.velvadex.android.time;

import com.velvadex.android.common.MmfLogger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * The app's clock: the device clock corrected by the offset that one SNTP query found at init.
 * Until a query succeeds (or when it fails) it is the plain device clock. Recorded workouts and
 * sensor readings take their times from here, so a wrongly set phone clock does not skew them.
 */
public class NtpSystemTime {

    /** The time server asked at init. */
    static final String NTP_HOST = "time.android.com";
    static final int NTP_PORT = 123;
    private static final int TIMEOUT_MS = 5000;

    // Seconds from 1900-01-01 (NTP's epoch) to 1970-01-01.
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private static NtpSystemTime instance;

    private volatile boolean hasNtpTime;
    private volatile long offsetMillis;
    private Thread queryThread;

    protected NtpSystemTime() {
    }

    public static synchronized NtpSystemTime getInstance() {
        if (instance == null) {
            instance = new NtpSystemTime();
        }
        return instance;
    }

    /**
     * Starts one query of the time server on a background thread; a query already running is
     * left to finish.
     */
    public synchronized void init() {
        if (queryThread != null && queryThread.isAlive()) {
            return;
        }
        queryThread = new Thread("NtpSystemTime") {
            @Override
            public void run() {
                try {
                    long offset = queryOffset(NTP_HOST, NTP_PORT);
                    setOffset(offset);
                    MmfLogger.info("NtpSystemTime offset=" + offset + "ms");
                } catch (IOException e) {
                    MmfLogger.warn("NtpSystemTime query failed: " + e);
                }
            }
        };
        queryThread.setDaemon(true);
        queryThread.start();
    }

    /**
     * True once a server answered, so that currentTimeMillis is corrected.
     */
    public boolean hasNtpTime() {
        return hasNtpTime;
    }

    /**
     * Milliseconds since 1970, corrected by the server's offset when known.
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis() + (hasNtpTime ? offsetMillis : 0);
    }

    void setOffset(long offsetMillis) {
        this.offsetMillis = offsetMillis;
        this.hasNtpTime = true;
    }

    /**
     * Sends one SNTP (version 3, client mode) request and returns how far the server clock is
     * ahead of this one, from the four timestamps: ((t1 - t0) + (t2 - t3)) / 2.
     */
    static long queryOffset(String host, int port) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] buffer = new byte[48];
            buffer[0] = 0x1b; // leap indicator 0, version 3, mode 3 (client)
            long requestTime = System.currentTimeMillis();
            writeTimestamp(buffer, 40, requestTime);
            byte[] sentStamp = Arrays.copyOfRange(buffer, 40, 48);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();

            // The server echoes our transmit stamp as its originate stamp.
            boolean answersOurRequest = Arrays.equals(sentStamp, Arrays.copyOfRange(buffer, 24, 32));
            long receiveTime = readTimestamp(buffer, 32);
            long transmitTime = readTimestamp(buffer, 40);
            if (!answersOurRequest || transmitTime == 0) {
                throw new IOException("Unexpected NTP answer");
            }
            return ((receiveTime - requestTime) + (transmitTime - responseTime)) / 2;
        } finally {
            socket.close();
        }
    }

    /** Reads a 64-bit NTP timestamp (seconds and fraction since 1900) as ms since 1970. */
    static long readTimestamp(byte[] buffer, int offset) {
        long seconds = readUnsigned32(buffer, offset);
        long fraction = readUnsigned32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) >>> 32);
    }

    /** Writes ms since 1970 as a 64-bit NTP timestamp. */
    static void writeTimestamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        long fraction = (milliseconds << 32) / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>>= 8;
        }
        for (int i = 7; i >= 4; i--) {
            buffer[offset + i] = (byte) (fraction & 0xff);
            fraction >>>= 8;
        }
    }

    private static long readUnsigned32(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xffL) << 24) | ((buffer[offset + 1] & 0xffL) << 16)
                | ((buffer[offset + 2] & 0xffL) << 8) | (buffer[offset + 3] & 0xffL);
    }
}
