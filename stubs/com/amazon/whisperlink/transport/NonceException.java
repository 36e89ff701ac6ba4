// Stand-in of the WhisperLink host/platform (not served): a nonce refused (replayed, out of order,
// too old); an error level above 0 marks a likely attack. It is an AuthorizationException, since
// authorizing a device creates and checks nonces.
package com.amazon.whisperlink.transport;

public class NonceException extends AuthorizationException {
    private final int errorLevel;

    public NonceException(String message) {
        this(message, 0);
    }

    public NonceException(String message, int errorLevel) {
        super(message);
        this.errorLevel = errorLevel;
    }

    public int getErrorLevel() {
        return this.errorLevel;
    }
}
