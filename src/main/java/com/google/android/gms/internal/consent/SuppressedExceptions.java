/*
 * Adds t2 to t's suppressed exceptions through reflection; any failure, including a missing
 * addSuppressed method, is swallowed.
 */
package com.google.android.gms.internal.consent;

public final class SuppressedExceptions
{
    public static void addSuppressed(final Throwable t, final Throwable t2) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", Throwable.class).invoke(t, t2);
        }
        catch (Exception ex) {}
    }
}
