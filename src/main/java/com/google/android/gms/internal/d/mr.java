/*
 * Empty public class with no members of its own.
 */
package com.google.android.gms.internal.d;

public class mr {
}
