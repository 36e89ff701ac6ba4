/*
 * Immutable wrapper around one possibly null string, set once and read back through a().
 */
package com.google.android.gms.internal.consent;

/**
 * The debug identifier sent with a consent request; null when there is none.
 */
final class DebugSettings {
    private final String debugIdentifier;

    DebugSettings(final String debugIdentifier) {
        this.debugIdentifier = debugIdentifier;
    }

    final String a() {
        return this.debugIdentifier;
    }
}
