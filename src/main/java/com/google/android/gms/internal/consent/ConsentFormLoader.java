/*
 * Answers a consent update locally: it asks the request factory to build a request, then either
 * posts the failure listener with the build error or stores a fixed answer in the shared
 * ConsentInfoStore and posts the success listener. Both listeners run later on the main thread,
 * never inside b() itself. Readers of the store, such as PrivacyOptionsProvider, see only the
 * store's defaults until b() has stored an answer.
 */
package com.google.android.gms.internal.consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

/**
 * Builds the consent request and stores the answer, then calls one of the listeners on the main
 * thread. No consent server is reached from this build: every request that can be built is
 * answered here with consent not required and no privacy options, keeping the consent state.
 */
public final class ConsentFormLoader {
    private final ConsentRequestFactory requestFactory;
    private final ConsentInfoStore consentInfo;
    private final Handler mainHandler;

    ConsentFormLoader(final ConsentRequestFactory requestFactory, final ConsentInfoStore consentInfo) {
        this.requestFactory = requestFactory;
        this.consentInfo = consentInfo;
        // Bound to the main looper, so listeners run on the UI thread whatever thread b() is
        // called from.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void b(final Activity activity, final ConsentRequestParameters requestParams, final ConsentInformation.OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener, final ConsentInformation.OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener) {
        final ConsentRequest consentRequest;
        try {
            consentRequest = this.requestFactory.buildConsentRequest(activity, requestParams);
        }
        catch (ConsentException e) {
            // A request that cannot be built leaves the stored answer as it was.
            this.mainHandler.post(new ConsentFailureTask(onConsentInfoUpdateFailureListener, e));
            return;
        }
        // Status 1 is "not required", which allows ads.
        this.consentInfo.store(new ConsentRecord(1, ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED, consentRequest.consentState, null));
        // Posted after store(), so a listener that reads the store already sees the new status.
        this.mainHandler.post(onConsentInfoUpdateSuccessListener::onConsentInfoUpdateSuccess);
    }
}
