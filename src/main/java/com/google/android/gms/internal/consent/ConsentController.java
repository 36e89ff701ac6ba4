/*
 * Implements the public ConsentInformation contract by delegating to a store, a form loader and a
 * privacy-options object, while keeping two flags under separate locks. requestConsentInfoUpdate
 * sets the update flag and saves the parameters, which retryRequest later reuses. Until that flag
 * is set, status queries answer UNKNOWN or false. A retry sets the in-progress flag itself and
 * hands the loader a ConsentSuccessListener and a ConsentFailureListener, and either one clears
 * the flag when called, so a second retry is refused in between.
 */
package com.google.android.gms.internal.consent;

import android.app.Activity;
import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class ConsentController implements ConsentInformation {
    private final Object stateLock;
    private final Object retryLock;
    private final ConsentInfoStore consentInfo;
    private final ConsentFormLoader formLoader;
    private final PrivacyOptionsProvider privacyOptions;
    private boolean updateRequested;
    private boolean retryInProgress;
    /**
     * Starts as a default-built parameter set, but retryRequest refuses to run until
     * requestConsentInfoUpdate has replaced it.
     */
    private ConsentRequestParameters requestParams;
    
    public ConsentController(final ConsentInfoStore consentInfo, final ConsentFormLoader formLoader, final PrivacyOptionsProvider privacyOptions) {
        this.stateLock = new Object();
        this.retryLock = new Object();
        this.updateRequested = false;
        this.retryInProgress = false;
        this.requestParams = new ConsentRequestParameters.Builder().build();
        this.consentInfo = consentInfo;
        this.formLoader = formLoader;
        this.privacyOptions = privacyOptions;
    }
    
    @Override
    public final ConsentInformation.PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!this.isUpdateRequested()) {
            return ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN;
        }
        return this.consentInfo.b();
    }
    
    public final void retryRequest(final Activity activity) {
        // A retry runs only after an update request and when no retry is pending; otherwise it
        // just logs both flags.
        if (this.isUpdateRequested() && !this.isRetryInProgress()) {
            this.setRetryInProgress(true);
            this.formLoader.b(activity, this.requestParams, new ConsentSuccessListener(this), new ConsentFailureListener(this));
        }
        else {
            Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + this.isUpdateRequested() + ", retryRequestIsInProgress=" + this.isRetryInProgress());
        }
    }
    
    @Override
    public final void requestConsentInfoUpdate(final Activity activity, final ConsentRequestParameters requestParams, final ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener, final ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
        synchronized (this.stateLock) {
            // Set before the loader runs, so status queries stop reporting UNKNOWN from here on,
            // even if this load fails.
            this.updateRequested = true;
        }
        this.requestParams = requestParams;
        this.formLoader.b(activity, requestParams, onConsentInfoUpdateSuccessListener, onConsentInfoUpdateFailureListener);
    }
    
    public final void setRetryInProgress(final boolean retryInProgress) {
        synchronized (this.retryLock) {
            this.retryInProgress = retryInProgress;
        }
    }
    
    @Override
    public final boolean canRequestAds() {
        int status = 0;
        if (this.isUpdateRequested()) {
            status = this.consentInfo.a();
        }
        // Without a prior update request, status stays 0 and the result is false; otherwise only
        // the values 1 and 3 from the store allow ads.
        return status == 1 || status == 3;
    }
    
    public final boolean isUpdateRequested() {
        synchronized (this.stateLock) {
            return this.updateRequested;
        }
    }
    
    public final boolean isRetryInProgress() {
        synchronized (this.retryLock) {
            return this.retryInProgress;
        }
    }
    
    public final boolean isPrivacyOptionsRequired() {
        return this.privacyOptions.b();
    }
}
