/*
 * Supplies a Scheduler through Dagger by passing a Context, FilePrefs.FilePrefBinding,
 * NetworkMonitor and FieldNameLookup to AppModule2.provideSessionManager. provide, and get through
 * it, read the four providers on each call and hand the values to the static create, which throws
 * NullPointerException if the module returns null. newFactory is a static shorthand for the
 * constructor.
 */
package torrent.safe.watch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.util.FieldNameLookup;

/**
 * Implements the raw Factory type, so get returns Object; provide gives the same Scheduler, typed.
 */
public final class SchedulerFactory implements Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<FilePrefs.FilePrefBinding> filePrefBindingProvider;

    private final javax.inject.Provider<NetworkMonitor> networkMonitorProvider;

    private final javax.inject.Provider<FieldNameLookup> fieldNameLookupProvider;

    /**
     * Only stores the providers; no dependency is created until provide runs.
     */
    public SchedulerFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<FilePrefs.FilePrefBinding> provider2, javax.inject.Provider<NetworkMonitor> provider3, javax.inject.Provider<FieldNameLookup> provider4) {
        this.module = appModule;
        this.contextProvider = provider;
        this.filePrefBindingProvider = provider2;
        this.networkMonitorProvider = provider3;
        this.fieldNameLookupProvider = provider4;
    }


    public Scheduler provide() {
        // No result is cached, so every call reads all four providers again.
        return create(this.module, this.contextProvider.get(), this.filePrefBindingProvider.get(), this.networkMonitorProvider.get(), this.fieldNameLookupProvider.get());
    }

    public static Scheduler create(AppModule2 appModule, Context context, FilePrefs.FilePrefBinding filePrefBinding, NetworkMonitor networkMonitor, FieldNameLookup rateLimitManager) {
        // The FieldNameLookup arrives as rateLimitManager and is passed on as the module's fourth
        // argument; the second checkNotNull argument is only the exception message.
        return Preconditions.checkNotNull(appModule.provideSessionManager(context, filePrefBinding, networkMonitor, rateLimitManager), AdRequestManager.unscramble((Object) ""));
    }

    public static SchedulerFactory newFactory(AppModule2 appModule, javax.inject.Provider<Context> provider, javax.inject.Provider<FilePrefs.FilePrefBinding> provider2, javax.inject.Provider<NetworkMonitor> provider3, javax.inject.Provider<FieldNameLookup> provider4) {
        return new SchedulerFactory(appModule, provider, provider2, provider3, provider4);
    }

    @Override
    public Object get() {
        return provide();
    }
}
