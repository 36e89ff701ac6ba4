/*
 * Creates a fresh ConsentRequestFactory each time it is asked, drawing the application, debug
 * store and consent store from three other providers.
 */
package com.google.android.gms.internal.consent;

import android.app.Application;

public final class ConsentRequestFactoryProvider implements DependencyProvider
{
    private final DependencyProvider applicationProvider;
    private final DependencyProvider debugSettingsProvider;
    private final DependencyProvider consentInfoProvider;
    
    public ConsentRequestFactoryProvider(final DependencyProvider applicationProvider, final DependencyProvider debugSettingsProvider, final DependencyProvider consentInfoProvider) {
        this.applicationProvider = applicationProvider;
        this.debugSettingsProvider = debugSettingsProvider;
        this.consentInfoProvider = consentInfoProvider;
    }
    
    public final ConsentRequestFactory createRequestFactory() {
        // The debug provider must be a DebugSettingsProvider, because its a() is called directly.
        // The other two results of b() are cast, so a mismatched provider fails with
        // ClassCastException.
        return new ConsentRequestFactory((Application)this.applicationProvider.b(), ((DebugSettingsProvider)this.debugSettingsProvider).a(), (ConsentInfoStore)this.consentInfoProvider.b());
    }
    
    @Override
    public final Object b() {
        return this.createRequestFactory();
    }
}
