/*
 * Binder interface whose methods mostly pass a string name with a Bundle; all but a() declare
 * RemoteException for failed cross-process calls.
 */
package com.google.android.gms.internal.d;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface m extends IInterface {
    /**
     * Takes no arguments and declares no RemoteException.
     */
    int a();

    void a(String name, Bundle bundle) throws RemoteException;

    void a(String name, Bundle bundle, int i) throws RemoteException;

    void a(String name, String value, Bundle bundle) throws RemoteException;

    void b(String name, Bundle bundle) throws RemoteException;

    void c(String name, Bundle bundle) throws RemoteException;

    void d(String name, Bundle bundle) throws RemoteException;
}
