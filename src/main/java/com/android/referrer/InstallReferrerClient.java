/*
 * Declares the abstract contract for opening a connection to an install-referrer source, reading
 * its details and ending the connection. The Builder's constructor is private, so builder(context)
 * is the only way to get one, and build returns InstallReferrerClientImpl.
 */
package com.android.referrer;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerStateListener;

public abstract class InstallReferrerClient {

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            // A null context fails here, at build time, before any implementation is created.
            if (this.context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new InstallReferrerClientImpl(this.context);
        }
    }

    public abstract void endConnection();

    public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

    public abstract void startConnection(InstallReferrerStateListener listener);

    public static Builder builder(Context context) {
        return new Builder(context);
    }
}
