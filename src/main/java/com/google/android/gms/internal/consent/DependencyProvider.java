/*
 * Untyped factory: callers cast the result of b() to the type they expect.
 */
package com.google.android.gms.internal.consent;

/**
 * Supplies one dependency of the consent classes; b() may build a new object on every call.
 */
public interface DependencyProvider {
    Object b();
}
