// Stand-in of the WhisperLink host/platform (not served): the source of the key-store password for
// secure server sockets; the bundled code only passes it on.
package com.amazon.whisperlink.platform;

public interface PasswordProvider {
}
