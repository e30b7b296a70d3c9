/*
 * Answers two questions about the device's network: whether the active connection is up, asked
 * through the system connectivity service, and which IPv4 address the device has, found by walking
 * the network interfaces with java.net.
 */
package app.config.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 网络状态工具。
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * Whether the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts the same as having no active network: both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * First IPv4 address of this device that is not loopback, or "" when there is none.
     */
    public static String getIpAddress() {
        try {
            Enumeration<NetworkInterface> faces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces returns null when the device has no interfaces at all.
            if (faces == null) {
                return "";
            }
            for (NetworkInterface face : Collections.list(faces)) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4; IPv6 addresses have 16 bytes and are
                    // skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // the interfaces cannot be read
        }
        // Reached both when no address qualifies and when the interfaces could not be read.
        return "";
    }
}
