// Stand-in of the WhisperLink host/platform (not served): what a description lookup asks for, a
// service id on a device.
package com.amazon.whisperlink.service;

public class DescriptionFilter {
    public final String sid;
    public final Device device;

    public DescriptionFilter(String sid, Device device) {
        this.sid = sid;
        this.device = device;
    }
}
