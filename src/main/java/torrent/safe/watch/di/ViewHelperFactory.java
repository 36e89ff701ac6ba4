/*
 * Supplies a ViewHelper through Dagger. provide, and get through it, read the AppComponent
 * provider and pass it to AppModule2.provideComponentHelper via the static create, which throws
 * NullPointerException on a null result; newFactory wraps the constructor.
 */
package torrent.safe.watch.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import torrent.safe.watch.ViewHelper;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.text.MessageText;

public final class ViewHelperFactory implements Factory {
    private final AppModule2 module;

    private final javax.inject.Provider<AppComponent> appComponentProvider;

    public ViewHelperFactory(AppModule2 appModule, javax.inject.Provider<AppComponent> provider) {
        this.module = appModule;
        this.appComponentProvider = provider;
    }


    public ViewHelper provide() {
        // The AppComponent provider is read on every call; nothing is cached.
        return create(this.module, this.appComponentProvider.get());
    }

    public static ViewHelper create(AppModule2 appModule, AppComponent appComponent) {
        // The second checkNotNull argument only supplies the exception message.
        return Preconditions.checkNotNull(appModule.provideComponentHelper(appComponent), MessageText.decode(""));
    }

    public static ViewHelperFactory newFactory(AppModule2 appModule, javax.inject.Provider<AppComponent> provider) {
        return new ViewHelperFactory(appModule, provider);
    }

    @Override
    public Object get() {
        return provide();
    }
}
