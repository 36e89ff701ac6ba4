/*
 * Dagger factory for ProgressReporter: each get() pulls a config listener source and builds a new
 * reporter, whose constructor starts its own timer and registers a listener.
 */
package torrent.safe.watch.startup;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.ConfigStore;

public final class ProgressReporter_Factory implements Factory<ProgressReporter> {
    private final Provider<ConfigStore.ConfigStoreListener> sourceProvider;

    public ProgressReporter_Factory(
            Provider<ConfigStore.ConfigStoreListener> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    public static ProgressReporter_Factory create(
            Provider<ConfigStore.ConfigStoreListener> sourceProvider) {
        return new ProgressReporter_Factory(sourceProvider);
    }

    @Override
    public ProgressReporter get() {
        // Nothing is cached, so repeated calls start several timers.
        return new ProgressReporter(sourceProvider.get());
    }
}
