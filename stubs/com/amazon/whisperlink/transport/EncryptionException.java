// Stand-in of the WhisperLink host/platform (not served): a failure while computing a proof.
package com.amazon.whisperlink.transport;

import org.apache.thrift.TException;

public class EncryptionException extends TException {
    public EncryptionException(Exception cause) {
        super(cause);
    }
}
