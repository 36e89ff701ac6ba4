/*
 * Empty od implementation; mh creates one and keeps it in zzb.
 */
package com.google.android.gms.internal.d;

final class mf implements od {
}
