/*
 * Wires a ConsentFormLoader from two other providers, fetching the request factory and the store
 * from them on every call; whether those are shared instances depends on the providers given.
 */
package com.google.android.gms.internal.consent;

/**
 * Supplies a new ConsentFormLoader on each a() or b() call.
 */
public final class ConsentFormLoaderProvider implements DependencyProvider {
    private final DependencyProvider requestFactoryProvider;
    private final DependencyProvider consentInfoProvider;

    public ConsentFormLoaderProvider(final DependencyProvider requestFactoryProvider, final DependencyProvider consentInfoProvider) {
        this.requestFactoryProvider = requestFactoryProvider;
        this.consentInfoProvider = consentInfoProvider;
    }

    public final ConsentFormLoader a() {
        // The casts throw ClassCastException if a provider supplies an object of another type.
        return new ConsentFormLoader((ConsentRequestFactory)this.requestFactoryProvider.b(), (ConsentInfoStore)this.consentInfoProvider.b());
    }

    @Override
    public final Object b() {
        return this.a();
    }
}
