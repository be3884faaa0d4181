/*
 * Answers two separate network questions: whether the active network is connected, and which IPv4
 * address the device has. The address search walks the network interfaces directly and does not
 * consult the connection state.
 */
package com.vt.remotecontrol.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Connection state and the device's own IPv4 address.
 */
public class NetUtils {

    private static final String TAG = NetUtils.class.getSimpleName();

    public static boolean isConnected(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both count as
        // disconnected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The first non-loopback IPv4 address of the network interfaces, or null when there is none.
     */
    public static InetAddress getLocalInetAddress() {
        try {
            // The first match in interface order wins, so with several interfaces the result
            // depends on the order in which the system lists them.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address;
                    }
                }
            }
        } catch (SocketException e) {
            Log.e(TAG, "getLocalInetAddress error: " + e);
        }
        return null;
    }
}
