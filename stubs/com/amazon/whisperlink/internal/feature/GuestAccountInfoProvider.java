// Stand-in of the WhisperLink host/platform (not served): the platform feature that decides guest
// access and takes manual-approval requests.
package com.amazon.whisperlink.internal.feature;

import com.amazon.whisperlink.service.Device;

public interface GuestAccountInfoProvider {
    boolean connectedPrivately(String channel, Device device);

    boolean hasGuestPrivileges(Device device);

    void addNewRequest(Device device);

    boolean listenForRequest(Device device, long timeoutMs);
}
