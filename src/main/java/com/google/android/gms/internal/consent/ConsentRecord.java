/*
 * A package-private holder that groups an int status code, a PrivacyOptionsRequirementStatus and a
 * ConsentStore, each set once at construction.
 */
package com.google.android.gms.internal.consent;

final class ConsentRecord {
    final int statusCode;
    final com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus consentStatus;
    final ConsentStore consentStore;
    
    ConsentRecord(final int statusCode, final com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus consentStatus, final ConsentStore consentStore, final AppModule appModule) {
        this.statusCode = statusCode;
        this.consentStatus = consentStatus;
        this.consentStore = consentStore;
    }
}
