// Stand-in of the WhisperLink host/platform (not served): the platform's helpers over the local
// device and the services it registers (PlatformCoreManager). The stand-in host offers no verified,
// service-encrypted or Amazon-signed services, so those tests are false and no verification data is
// built. The lowest level that reaches a service: 0 when it is open to AccessLevel.ALL, else 1337.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.service.AccessLevel;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TJSONProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;

public class WhisperLinkUtil {
    /** The local device; without routes unless asked for (what goes to peers needs none). */
    public static Device getLocalDevice(boolean withRoutes) {
        Device local = PlatformCoreManager.getPlatform().getLocalDevice();
        if (withRoutes || local == null) {
            return local;
        }
        Device copy = new Device(local.uuid);
        copy.exInfo = local.exInfo;
        return copy;
    }

    public static String getLocalDeviceUUID() {
        return PlatformCoreManager.getPlatform().getLocalDevice().uuid;
    }

    public static boolean isLocalDevice(String uuid) {
        return getLocalDeviceUUID().equals(uuid);
    }

    public static String printDeviceUuid(Device device) {
        return device == null ? "null" : device.uuid;
    }

    public static String printDeviceCallback(DeviceCallback callback) {
        return callback == null ? "null" : printDeviceUuid(callback.device) + "/"
                + (callback.callbackService == null ? null : callback.callbackService.sid);
    }

    /** A service registered on this device; the stand-in knows no other device's services. */
    public static Description quickDescriptionLookup(DescriptionFilter filter) {
        if (filter.device == null || !isLocalDevice(filter.device.uuid)) {
            return null;
        }
        return PlatformCoreManager.getPlatform().getService(filter.sid);
    }

    public static boolean serviceRequiresVerification(Description description) {
        return false;
    }

    public static boolean serviceRequiresEncryption(Description description) {
        return false;
    }

    public static boolean serviceRequiresAmazonSigning(Description description) {
        return false;
    }

    public static Integer getLowestAuthenticationLevel(Description description) {
        return (description.accessLevel & AccessLevel.ALL.getValue()) != 0 ? 0 : 1337;
    }

    public static String buildVerificationData(Description description) {
        return null;
    }

    /** "binary", "compact" or "json". */
    public static TProtocol convertStringToProtocol(String protocol, TTransport transport) {
        if ("compact".equals(protocol)) {
            return new TCompactProtocol(transport);
        } else if ("json".equals(protocol)) {
            return new TJSONProtocol(transport);
        } else if ("binary".equals(protocol)) {
            return new TBinaryProtocol(transport);
        }
        throw new IllegalArgumentException("Unknown protocol: " + protocol);
    }
}
