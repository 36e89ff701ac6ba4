// Stand-in of the WhisperLink host/platform (not served): a system service the host serves (see
// WPServer.register): its description, its Thrift processor and the object behind it.
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.service.Description;

import org.apache.thrift.TProcessor;

public abstract class DefaultSystemService {
    public abstract Description getSystemServiceDescription();

    public abstract TProcessor createProcessor();

    public abstract Object getProcessorImpl();
}
