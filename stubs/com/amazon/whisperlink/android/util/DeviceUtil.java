// Stand-in of the WhisperLink host/platform (not served): Wi-Fi Direct addresses of this device and
// its peers, read from the network interfaces and the kernel's ARP table.
package com.amazon.whisperlink.android.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class DeviceUtil {
    /** "aa:bb:cc:dd:ee:ff", or null for no address. */
    public static String getMacAddress(byte[] mac) {
        if (mac == null || mac.length == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : mac) {
            builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /** The IPv4 address of this device's Wi-Fi Direct interface (p2p...), or null. */
    public static String getLocalWFDIPAddress() {
        try {
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.getName().startsWith("p2p")) {
                    for (InetAddress address : Collections.list(intf.getInetAddresses())) {
                        if (address instanceof Inet4Address) {
                            return address.getHostAddress();
                        }
                    }
                }
            }
        } catch (SocketException e) {
            return null;
        }
        return null;
    }

    /** The IPv4 address the ARP table holds for a MAC, asked up to retries times a second apart. */
    public static String getWFDClientIpAddrFromMacAddr(String macAddress, int retries) {
        for (int i = 0; i < retries; i++) {
            try (BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"))) {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    String[] fields = line.trim().split("\\s+");
                    if (fields.length >= 4 && fields[3].equalsIgnoreCase(macAddress)) {
                        return fields[0];
                    }
                }
            } catch (IOException e) {
                return null;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return null;
            }
        }
        return null;
    }
}
