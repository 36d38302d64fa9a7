package time;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the time (SNTP, RFC 4330, on UDP port 123).
 */
public class NtpClient {

    private static final int PORT = 123;
    private static final int TIMEOUT_MILLIS = 5000;
    // Seconds from 1900 (NTP's epoch) to 1970.
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    public TimeResult getTime(InetAddress host) throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1B; // no leap warning, version 3, client mode
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT_MILLIS);
            socket.connect(host, PORT);
            socket.send(new DatagramPacket(buffer, buffer.length));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            return new TimeResult(transmitTime(response.getData()));
        } finally {
            socket.close();
        }
    }

    public TimeResult requestTime(InetAddress host) throws IOException {
        return getTime(host);
    }

    // The server's transmit timestamp (bytes 40 to 47) in milliseconds since 1970.
    private static long transmitTime(byte[] data) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            seconds = (seconds << 8) | (data[40 + i] & 0xFF);
            fraction = (fraction << 8) | (data[44 + i] & 0xFF);
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fraction * 1000 >>> 32);
    }

    public static class TimeResult {
        private final long time;

        TimeResult(long time) {
            this.time = time;
        }

        public long getReturnTime() {
            return time;
        }

        public long getTimeMillis() {
            return time;
        }
    }
}
