/*
 * A checked exception that carries an integer error code and is turned into a public FormError
 * when it is reported to a listener.
 */
package com.google.android.gms.internal.consent;

import android.util.Log;

public final class ConsentException extends Exception {
    private final int errorCode;
    
    public ConsentException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }
    
    public ConsentException(final int errorCode, final String message, final Throwable t) {
        super(message, t);
        this.errorCode = errorCode;
    }
    
    public final com.google.android.ump.FormError toFormError() {
        // Logs under the UserMessagingPlatform tag, with the stack trace only when a cause exists,
        // then builds the FormError from the same code and message.
        if (this.getCause() == null) {
            Log.w("UserMessagingPlatform", this.getMessage());
        }
        else {
            Log.w("UserMessagingPlatform", this.getMessage(), this.getCause());
        }
        return new com.google.android.ump.FormError(this.errorCode, this.getMessage());
    }
}
