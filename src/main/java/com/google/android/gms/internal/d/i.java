/*
 * Binder interface with five factory calls. Each call takes service objects or wrappers and
 * returns another remote interface. The proxy h sends each call as one transaction and reads back
 * one binder.
 */
package com.google.android.gms.internal.d;

import android.os.IInterface;

import com.google.android.gms.cast.framework.y;

import java.util.Map;

/**
 * In h, these methods map in declaration order to transaction codes 2, 1, 6, 3 and 5.
 */
public interface i extends IInterface {
    com.google.android.gms.cast.framework.ab a(String first, String second,
            com.google.android.gms.cast.framework.aj service);

    com.google.android.gms.cast.framework.bj a(com.google.android.gms.d.a_2 wrapper,
            com.google.android.gms.cast.framework.b_2 frameworkService, k moduleService, Map extras);

    com.google.android.gms.cast.framework.media.internal.i a(com.google.android.gms.d.a_2 wrapper,
            com.google.android.gms.cast.framework.media.internal.k mediaService, int first, int second, boolean flag,
            long longValue, int third, int fourth, int fifth);

    com.google.android.gms.cast.framework.r a(com.google.android.gms.cast.framework.b_2 frameworkService,
            com.google.android.gms.d.a_2 wrapper, com.google.android.gms.cast.framework.bg sessionService);

    y a(com.google.android.gms.d.a_2 first, com.google.android.gms.d.a_2 second, com.google.android.gms.d.a_2 third);
}
