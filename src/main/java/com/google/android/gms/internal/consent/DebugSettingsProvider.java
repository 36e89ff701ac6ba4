/*
 * Hands out a fresh DebugSettings on every b() call, always with a null identifier.
 */
package com.google.android.gms.internal.consent;

/**
 * Supplies the debug settings. Nothing in the app sets a debug identifier, so there is none.
 */
public final class DebugSettingsProvider implements DependencyProvider {
    final DebugSettings a() {
        return new DebugSettings(null);
    }

    @Override
    public final Object b() {
        return this.a();
    }
}
