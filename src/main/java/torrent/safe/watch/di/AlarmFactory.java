/*
 * A Dagger-style factory that gets a RetryPolicy from AppModule2 and rejects a null result. The
 * static provideAlarm does the work. Both provide and the untyped get delegate to it, so each call
 * goes back to the module.
 */
package torrent.safe.watch.di;

import static dagger.internal.Preconditions.checkNotNull;
import static torrent.safe.watch.util.FieldNameLookup.decode;

import dagger.internal.Factory;
import torrent.safe.watch.common.RetryPolicy;

public final class AlarmFactory implements Factory {
    private final AppModule2 module;

    public AlarmFactory(AppModule2 module) {
        this.module = module;
    }

    public static AlarmFactory create(AppModule2 module) {
        return new AlarmFactory(module);
    }

    public static RetryPolicy provideAlarm(AppModule2 module) {
        return checkNotNull(module.provideRetryPolicy(), decode((Object) ""));
    }

    public RetryPolicy provide() {
        return provideAlarm(module);
    }

    @Override
    public Object get() {
        return provide();
    }
}
