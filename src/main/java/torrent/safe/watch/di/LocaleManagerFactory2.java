package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.ui.locale.LocalizedStrings;

public final class LocaleManagerFactory2 implements b_2 {
    private final AppModule2 module;

    public LocaleManagerFactory2(AppModule2 appModule) {
        this.module = appModule;
    }

    @Override
    public Object d() {
        return provide();
    }

    public LocalizedStrings provide() {
        return provideLocaleManager(module);
    }

    public static LocaleManagerFactory2 newFactory(AppModule2 appModule) {
        return new LocaleManagerFactory2(appModule);
    }

    public static LocalizedStrings provideLocaleManager(AppModule2 appModule) {
        return e_2.a(appModule.provideLocaleHelper(), AdBase.decode(""));
    }
}
