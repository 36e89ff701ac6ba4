/*
 * The failure callback that the controller attaches to its retries: it clears the host's
 * retry-in-progress flag so that a later retryRequest can run again, and it ignores the FormError.
 */
package com.google.android.gms.internal.consent;

import com.google.android.ump.ConsentInformation;

public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentController host;
    
    public ConsentFailureListener(final ConsentController host) {
        this.host = host;
    }
    
    @Override
    public final void onConsentInfoUpdateFailure(final com.google.android.ump.FormError e) {
        this.host.setRetryInProgress(false);
    }
}
