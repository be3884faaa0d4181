package com.vt.remotecontrol.util;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;

/**
 * Tells whether a port can be taken on this device, over both TCP and UDP.
 */
public class PortChecker {

    /**
     * Status codes to compare against these constants, not port numbers, although they fall in the
     * port range.
     */
    public static final int PORT_AVAILABLE = 10000;
    public static final int PORT_IN_USE = 10001;
    public static final int PORT_ILLEGAL = 10002;

    public static int getPortStatus(int port) {
        // 0, negatives and anything above 65535 are illegal.
        if (port < 1 || port > 65535) {
            return PORT_ILLEGAL;
        }
        // The port counts as free only if both TCP and UDP bind. Either bind failing reads as in
        // use, and both sockets close on leaving the block.
        try (ServerSocket tcp = new ServerSocket(port); DatagramSocket udp = new DatagramSocket(port)) {
            return PORT_AVAILABLE;
        } catch (IOException e) {
            return PORT_IN_USE;
        }
    }
}
