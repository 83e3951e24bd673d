/*
 * Tests NtpSystemTime against a one-shot SNTP responder on a loopback UDP socket, and checks that
 * a timestamp survives being written and read back. The responder thread answers a single 48-byte
 * request with a time ten seconds ahead of this clock.
 */
package com.velvadex.android.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * The clock correction: an SNTP answer from a time server ten seconds ahead of this clock moves
 * the app's time ten seconds ahead.
 */
public class NtpSystemTimeTest {

    private static final long SERVER_AHEAD_MS = 10000;

    @Test
    public void offsetFromTheServerCorrectsTheClock() throws Exception {
        // Port 0 lets the system pick a free port, which the query then reads back from the
        // socket.
        final DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread responder = new Thread() {
            @Override
            public void run() {
                try {
                    byte[] buffer = new byte[48];
                    DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                    server.receive(request);
                    byte[] answer = new byte[48];
                    answer[0] = 0x1c; // version 3, mode 4 (server)
                    // Copies the request's transmit timestamp (bytes 40 to 47) into the answer's
                    // originate field (bytes 24 to 31), as an SNTP server echoes it.
                    System.arraycopy(buffer, 40, answer, 24, 8);
                    long serverTime = System.currentTimeMillis() + SERVER_AHEAD_MS;
                    // Receive and transmit times are the same, so the answer shows no time spent
                    // on the server, and the offset should be 10000 ms apart from loopback delay.
                    NtpSystemTime.writeTimestamp(answer, 32, serverTime);
                    NtpSystemTime.writeTimestamp(answer, 40, serverTime);
                    server.send(new DatagramPacket(answer, answer.length, request.getSocketAddress()));
                } catch (Exception e) {
                    // The query then times out and the test fails on its assertion.
                }
            }
        };
        responder.start();
        try {
            long offset = NtpSystemTime.queryOffset("127.0.0.1", server.getLocalPort());
            // The 200 ms allowance covers the loopback round trip and thread start-up.
            assertEquals(SERVER_AHEAD_MS, offset, 200);

            NtpSystemTime time = new NtpSystemTime();
            // Before an offset is set, the clock reports that it has no NTP time.
            assertFalse(time.hasNtpTime());
            time.setOffset(offset);
            assertTrue(time.hasNtpTime());
            assertEquals(System.currentTimeMillis() + SERVER_AHEAD_MS, time.currentTimeMillis(), 500);
        } finally {
            // The join is bounded so a responder still waiting on receive cannot hang the test,
            // and closing the socket then ends that receive.
            responder.join(2000);
            server.close();
        }
    }

    @Test
    public void timestampsSurviveTheNtpEncoding() {
        byte[] buffer = new byte[48];
        long time = 1765800000123L;
        NtpSystemTime.writeTimestamp(buffer, 40, time);
        // An NTP timestamp keeps fractions of a second as 32-bit binary fractions, so converting
        // milliseconds there and back may round, hence the 1 ms allowance.
        assertEquals(time, NtpSystemTime.readTimestamp(buffer, 40), 1);
    }
}
