/*
 * Builds a new ConsentController on each call, pulling its three collaborators from injected
 * providers.
 */
package com.google.android.gms.internal.consent;

public final class ConsentControllerProvider implements DependencyProvider {
    private final DependencyProvider consentInfoProvider;
    private final DependencyProvider loaderProvider;
    private final DependencyProvider privacyProvider;
    
    public ConsentControllerProvider(final DependencyProvider consentInfoProvider, final DependencyProvider loaderProvider, final DependencyProvider privacyProvider) {
        this.consentInfoProvider = consentInfoProvider;
        this.loaderProvider = loaderProvider;
        this.privacyProvider = privacyProvider;
    }
    
    @Override
    public final Object b() {
        // The loader provider must be a ConsentFormLoaderProvider, because its a() is called
        // directly. The other two results of b() are cast, so a provider of the wrong type throws
        // ClassCastException here.
        return new ConsentController((ConsentInfoStore)this.consentInfoProvider.b(), ((ConsentFormLoaderProvider)this.loaderProvider).a(), (PrivacyOptionsProvider)this.privacyProvider.b());
    }
}
