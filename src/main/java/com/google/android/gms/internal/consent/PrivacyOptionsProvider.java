/*
 * Reads the shared ConsentInfoStore on every call, so its answer follows the latest stored record.
 */
package com.google.android.gms.internal.consent;

import com.google.android.ump.ConsentInformation;

/**
 * Privacy options are required when the stored answer says so.
 */
public final class PrivacyOptionsProvider {
    private final ConsentInfoStore consentInfo;

    public PrivacyOptionsProvider(final ConsentInfoStore consentInfo) {
        this.consentInfo = consentInfo;
    }

    public final boolean b() {
        // False while nothing is stored (UNKNOWN) and for the NOT_REQUIRED answer that
        // ConsentFormLoader stores.
        return this.consentInfo.b() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
