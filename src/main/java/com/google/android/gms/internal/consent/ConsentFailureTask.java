/*
 * Wraps a failure listener and a ConsentException as a Runnable. run() calls toFormError, which
 * logs the error, and passes the result to the listener on the executing thread.
 */
package com.google.android.gms.internal.consent;

public final class ConsentFailureTask implements Runnable
{
    public final com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener listener;
    public final ConsentException error;
    
    public ConsentFailureTask(final com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener listener, final ConsentException error) {
        this.listener = listener;
        this.error = error;
    }
    
    @Override
    public final void run() {
        this.listener.onConsentInfoUpdateFailure(this.error.toFormError());
    }
}
