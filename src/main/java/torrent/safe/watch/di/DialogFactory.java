/*
 * Supplies a CounterHolder by calling AppModule2.provideFileCache and passing the result through
 * checkNotNull, which throws NullPointerException on null. provide and the raw Factory get both go
 * through the static provideDialog, so the module method runs on every request.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.util.text.StringCodec.decode;

import dagger.internal.Factory;
import torrent.safe.watch.ui.counter.CounterHolder;

public final class DialogFactory implements Factory {
    private final AppModule2 module;

    public DialogFactory(AppModule2 module) {
        this.module = module;
    }

    public static DialogFactory create(AppModule2 module) {
        return new DialogFactory(module);
    }

    public static CounterHolder provideDialog(AppModule2 module) {
        return checkNotNull(module.provideFileCache(), decode(""));
    }

    public CounterHolder provide() {
        return provideDialog(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
