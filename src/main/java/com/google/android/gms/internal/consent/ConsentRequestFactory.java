/*
 * Holds the application, debug store and consent store that each request build needs, and exposes
 * them to ConsentRequestBuilder through static accessors. buildConsentRequest resolves the debug
 * settings, delegates to the builder and passes its ConsentException on to the caller.
 */
package com.google.android.gms.internal.consent;

import android.app.Activity;
import android.app.Application;

final class ConsentRequestFactory
{
    private final Application application;
    private final DebugSettings debugSettings;
    private final ConsentInfoStore consentInfo;
    
    ConsentRequestFactory(final Application application, final DebugSettings debugSettings, final ConsentInfoStore consentInfo) {
        this.application = application;
        this.debugSettings = debugSettings;
        this.consentInfo = consentInfo;
    }
    
    static Application getApplication(final ConsentRequestFactory factory) {
        return factory.application;
    }
    
    static DebugSettings getDebugSettings(final ConsentRequestFactory factory) {
        return factory.debugSettings;
    }
    
    static ConsentInfoStore getConsentInfo(final ConsentRequestFactory factory) {
        return factory.consentInfo;
    }
    
    final ConsentRequest buildConsentRequest(final Activity activity, final com.google.android.ump.ConsentRequestParameters requestParams) throws ConsentException {
        com.google.android.ump.ConsentDebugSettings consentDebugSettings;
        // Parameters without debug settings get a default instance built against the application,
        // so the builder never sees null. The test-device check on that instance then decides
        // whether debug flags are added.
        if ((consentDebugSettings = requestParams.getConsentDebugSettings()) == null) {
            consentDebugSettings = new com.google.android.ump.ConsentDebugSettings.Builder(this.application).build();
        }
        return ConsentRequestBuilder.build(new ConsentRequestBuilder(this, activity, consentDebugSettings, requestParams, null));
    }
}
