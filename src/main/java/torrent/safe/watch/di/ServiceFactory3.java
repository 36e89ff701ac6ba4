package torrent.safe.watch.di;

import android.content.Context;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.prefs.FilePrefs;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.util.FieldNameLookup;

public final class ServiceFactory3 implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<FilePrefs.FilePrefBinding> filePrefBindingProvider;

    private final javax.a.a_2<NetworkMonitor> networkMonitorProvider;

    private final javax.a.a_2<FieldNameLookup> fieldNameLookupProvider;

    public ServiceFactory3(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<FilePrefs.FilePrefBinding> provider2, javax.a.a_2<NetworkMonitor> provider3, javax.a.a_2<FieldNameLookup> provider4) {
        this.module = appModule;
        this.contextProvider = provider;
        this.filePrefBindingProvider = provider2;
        this.networkMonitorProvider = provider3;
        this.fieldNameLookupProvider = provider4;
    }


    public Scheduler provide() {
        return create(this.module, this.contextProvider.d(), this.filePrefBindingProvider.d(), this.networkMonitorProvider.d(), this.fieldNameLookupProvider.d());
    }

    public static Scheduler create(AppModule2 appModule, Context context, FilePrefs.FilePrefBinding filePrefBinding, NetworkMonitor networkMonitor, FieldNameLookup rateLimitManager) {
        return e_2.a(appModule.provideSessionManager(context, filePrefBinding, networkMonitor, rateLimitManager), AdRequestManager.unscramble((Object) ""));
    }

    public static ServiceFactory3 newFactory(AppModule2 appModule, javax.a.a_2<Context> provider, javax.a.a_2<FilePrefs.FilePrefBinding> provider2, javax.a.a_2<NetworkMonitor> provider3, javax.a.a_2<FieldNameLookup> provider4) {
        return new ServiceFactory3(appModule, provider, provider2, provider3, provider4);
    }

    @Override
    public Object d() {
        return provide();
    }
}
