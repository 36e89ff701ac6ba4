/*
 * Keeps a single ConsentRecord reference, written by ConsentFormLoader.b() and read through a(),
 * b() and c().
 */
package com.google.android.gms.internal.consent;

import com.google.android.ump.ConsentInformation;

/**
 * Holds the last answer to a consent request. Until one is stored, the consent status is 0
 * (unknown), the privacy options status UNKNOWN and there is no consent state.
 */
public final class ConsentInfoStore {
    /**
     * Volatile, so a record stored on one thread is seen on others; each getter reads it once into
     * a local so its null check and field read use the same record.
     */
    private volatile ConsentRecord record;

    final void store(final ConsentRecord record) {
        this.record = record;
    }

    public final int a() {
        final ConsentRecord record = this.record;
        return (record == null) ? 0 : record.statusCode;
    }

    public final ConsentInformation.PrivacyOptionsRequirementStatus b() {
        final ConsentRecord record = this.record;
        return (record == null) ? ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN : record.consentStatus;
    }

    final ConsentStore c() {
        final ConsentRecord record = this.record;
        return (record == null) ? null : record.consentStore;
    }
}
