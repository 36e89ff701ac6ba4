/*
 * The success callback the controller attaches to its retries: it resets the host's
 * retry-in-progress flag, so that retryRequest can start another attempt.
 */
package com.google.android.gms.internal.consent;

import com.google.android.ump.ConsentInformation;

public final class ConsentSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentController host;
    
    public ConsentSuccessListener(final ConsentController host) {
        this.host = host;
    }
    
    @Override
    public final void onConsentInfoUpdateSuccess() {
        this.host.setRetryInProgress(false);
    }
}
