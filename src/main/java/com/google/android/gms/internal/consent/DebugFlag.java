/*
 * Debug options a consent request can carry in its debugFlags list.
 */
package com.google.android.gms.internal.consent;

enum DebugFlag {
    GEO_OVERRIDE_EEA,
    GEO_OVERRIDE_NON_EEA,
    PREVIEWING_DEBUG_MESSAGES
}
