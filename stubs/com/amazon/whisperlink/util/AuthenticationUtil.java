// Stand-in of the WhisperLink host/platform (not served): the first test of a token check, that the
// service asked for is one this device serves. Null means it passes; the auth level is not used here.
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.AuthResult;
import com.amazon.whisperlink.service.AuthResultCode;
import com.amazon.whisperlink.service.Description;

public class AuthenticationUtil {
    public static AuthResult checkServiceDescription(Description description, int authLevel) {
        return description == null ? new AuthResult(AuthResultCode.UNKNOWN_FAILURE, 0) : null;
    }
}
