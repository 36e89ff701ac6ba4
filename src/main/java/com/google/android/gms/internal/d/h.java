/*
 * Client-side Binder proxy for interface i. Each method fills a Parcel from g() with its
 * arguments, sends it through a(code, data) under a fixed transaction code, and turns the one
 * strong binder in the reply into a typed interface through that type's static a(IBinder). The
 * descriptor passed to the superclass names the remote interface, so both sides must agree on it.
 * h has no fields of its own, and the calls do not depend on each other's order.
 */
package com.google.android.gms.internal.d;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.cast.framework.aa;
import com.google.android.gms.cast.framework.y;

import java.util.Map;

public final class h extends a_2 implements i {
    /**
     * Wraps a binder supplied by the caller; every transaction below goes through it.
     */
    h(IBinder binder) {
        super(binder, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule");
    }

    @Override
    public final com.google.android.gms.cast.framework.ab a(String first, String second,
            com.google.android.gms.cast.framework.aj service) {
        // Code 2 writes two strings and then the service, in that order. The remote reader must
        // read them in the same order.
        Parcel data = g();
        data.writeString(first);
        data.writeString(second);
        ao.a(data, service);
        Parcel reply = a(2, data);
        // The reply carries one strong binder, and aa.a converts it into the ab interface.
        com.google.android.gms.cast.framework.ab result = aa.a(reply.readStrongBinder());
        // The reply is recycled only after its binder has been read, because recycling hands the
        // Parcel back to the pool.
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.cast.framework.bj a(com.google.android.gms.d.a_2 wrapper,
            com.google.android.gms.cast.framework.b_2 frameworkService, k moduleService, Map extras) {
        Parcel data = g();
        ao.a(data, wrapper);
        ao.a(data, frameworkService);
        ao.a(data, moduleService);
        // writeMap encodes the extras entries with standard Parcel value encoding, after the three
        // interface arguments.
        data.writeMap(extras);
        Parcel reply = a(1, data);
        com.google.android.gms.cast.framework.bj result = com.google.android.gms.cast.framework.bi.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.cast.framework.media.internal.i a(com.google.android.gms.d.a_2 wrapper,
            com.google.android.gms.cast.framework.media.internal.k mediaService, int first, int second, boolean flag,
            long longValue, int third, int fourth, int fifth) {
        Parcel data = g();
        ao.a(data, wrapper);
        ao.a(data, mediaService);
        data.writeInt(first);
        data.writeInt(second);
        // The remaining arguments are ignored; fixed values are sent instead.
        ao.a(data, false);
        data.writeLong(2097152);
        data.writeInt(5);
        data.writeInt(333);
        data.writeInt(10000);
        Parcel reply = a(6, data);
        com.google.android.gms.cast.framework.media.internal.i result = com.google.android.gms.cast.framework.media.internal.h.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final com.google.android.gms.cast.framework.r a(com.google.android.gms.cast.framework.b_2 frameworkService,
            com.google.android.gms.d.a_2 wrapper, com.google.android.gms.cast.framework.bg sessionService) {
        Parcel data = g();
        ao.a(data, frameworkService);
        ao.a(data, wrapper);
        ao.a(data, sessionService);
        // Code 3 writes the framework service first and the wrapper second, the reverse of code 1.
        Parcel reply = a(3, data);
        com.google.android.gms.cast.framework.r result = com.google.android.gms.cast.framework.bl.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    @Override
    public final y a(com.google.android.gms.d.a_2 first, com.google.android.gms.d.a_2 second,
            com.google.android.gms.d.a_2 third) {
        Parcel data = g();
        ao.a(data, first);
        ao.a(data, second);
        ao.a(data, third);
        // Code 5 sends three wrappers and gets back a y built by x.a.
        Parcel reply = a(5, data);
        y result = com.google.android.gms.cast.framework.x.a(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
