// Stand-in for the China Construction Bank pay SDK (not served by any registry here): the client-IP helper.
package com.ccb.ccbnetpay.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Looks up the device's IPv4 address from its network interfaces (no network request) and
 * answers at once, on the calling thread.
 */
public final class IPHelper {

    public static final String LOOPBACK = "127.0.0.1";

    /** onSuccess gets the address found; onFailed gets "127.0.0.1" when there is none. */
    public interface IpCallback {
        void onSuccess(String ip);

        void onFailed(String localIp);
    }

    private IPHelper() {
    }

    public static void getClientIp(IpCallback callback) {
        String ip = findIpv4();
        if (ip != null) {
            callback.onSuccess(ip);
        } else {
            callback.onFailed(LOOPBACK);
        }
    }

    /** The first IPv4 address of an interface that is up and not loopback, or null. */
    private static String findIpv4() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface nif : Collections.list(interfaces)) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | RuntimeException e) {
            return null;
        }
        return null;
    }
}
