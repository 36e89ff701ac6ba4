/*
 * A Runnable that delivers a stored ConsentException to a failure listener. The exception is
 * converted to a FormError, and logged, only when run() executes, on whatever thread runs the
 * task.
 */
package com.google.android.gms.internal.consent;

public final class ConsentFailureNotifier implements Runnable
{
    public final com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener listener;
    public final ConsentException error;
    
    public ConsentFailureNotifier(final com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener listener, final ConsentException error) {
        this.listener = listener;
        this.error = error;
    }
    
    @Override
    public final void run() {
        this.listener.onConsentInfoUpdateFailure(this.error.toFormError());
    }
}
