/*
 * Dagger factory that constructs a new TrackSelector on every get() from a broadcaster and a
 * selection binder; each instance adds its own broadcaster listener, so repeated calls add more
 * listeners.
 */
package torrent.safe.watch.startup;

import dagger.internal.Factory;
import javax.inject.Provider;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.model.Broadcaster;

public final class TrackSelector_Factory implements Factory<TrackSelector> {
    private final Provider<Broadcaster> stateProvider;

    private final Provider<SelectionModels.SelectionBinder> selectorProvider;

    public TrackSelector_Factory(Provider<Broadcaster> stateProvider, Provider<SelectionModels.SelectionBinder> selectorProvider) {
        this.stateProvider = stateProvider;
        this.selectorProvider = selectorProvider;
    }

    public static TrackSelector_Factory create(Provider<Broadcaster> stateProvider, Provider<SelectionModels.SelectionBinder> selectorProvider) {
        return new TrackSelector_Factory(stateProvider, selectorProvider);
    }

    @Override
    public TrackSelector get() {
        // Providers are called in constructor order: state first, then the selector.
        return new TrackSelector(stateProvider.get(), selectorProvider.get());
    }
}
