package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.ViewHelper;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.text.MessageText;

public final class ControllerFactory2 implements Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<AppComponent> appComponentProvider;

    public ControllerFactory2(AppModule2 appModule, javax.inject.Provider<AppComponent> provider) {
        this.module = appModule;
        this.appComponentProvider = provider;
    }


    public ViewHelper provide() {
        return create(this.module, this.appComponentProvider.get());
    }

    public static ViewHelper create(AppModule2 appModule, AppComponent appComponent) {
        return Preconditions.checkNotNull(appModule.provideComponentHelper(appComponent), MessageText.decode(""));
    }

    public static ControllerFactory2 newFactory(AppModule2 appModule, javax.inject.Provider<AppComponent> provider) {
        return new ControllerFactory2(appModule, provider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
