// Stand-in of the WhisperLink host/platform (not served): a callback registered by a remote app, the
// device and the service on it to call back.
package com.amazon.whisperlink.service;

public class DeviceCallback {
    public Device device;
    public Description callbackService;
}
