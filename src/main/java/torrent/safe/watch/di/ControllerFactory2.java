package torrent.safe.watch.di;

import a.a.b_2;
import a.a.e_2;
import torrent.safe.watch.Controller;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.util.MessageText;

public final class ControllerFactory2 implements b_2 {
    private final AppModule2 module;

    private final javax.a.a_2<AppComponent> appComponentProvider;

    public ControllerFactory2(AppModule2 appModule, javax.a.a_2<AppComponent> provider) {
        this.module = appModule;
        this.appComponentProvider = provider;
    }


    public Controller provide() {
        return create(this.module, this.appComponentProvider.d());
    }

    public static Controller create(AppModule2 appModule, AppComponent appComponent) {
        return e_2.a(appModule.provideEventBus(appComponent), MessageText.decode(""));
    }

    public static ControllerFactory2 newFactory(AppModule2 appModule, javax.a.a_2<AppComponent> provider) {
        return new ControllerFactory2(appModule, provider);
    }

    @Override
    public Object d() {
        return provide();
    }
}
