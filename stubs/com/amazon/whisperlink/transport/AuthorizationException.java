// Stand-in of the WhisperLink host/platform (not served): an authorization refused or failed.
package com.amazon.whisperlink.transport;

import org.apache.thrift.TException;

public class AuthorizationException extends TException {
    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(Throwable cause) {
        super(cause);
    }
}
