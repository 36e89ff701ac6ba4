// Stand-in of the WhisperLink host/platform (not served): the transport of an in-process call, which
// skips the wire; the stand-in host makes no such calls.
package com.amazon.whisperlink.transport;

import org.apache.thrift.transport.TTransport;

public abstract class TWpObjectCacheTransport extends TTransport {
}
