/*
 * Holds a TorrentDetails state and notifies Broadcaster.Listener instances through the StateStore
 * base class, while a ComponentRegistry built from the given components receives refresh requests.
 */
package torrent.safe.watch.data.model;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.components.ComponentLookup;
import torrent.safe.watch.components.ComponentRegistry;
import torrent.safe.watch.components.StateStore;

public final class Broadcaster extends StateStore<TorrentDetails, Broadcaster.Listener> implements Refreshable {
    
    private final ComponentLookup lookup;
    
    /**
     * Passes itself to the registry so the components are tied to this store.
     */
    @SafeVarargs public Broadcaster(final TorrentDetails state, final Component<Broadcaster>... components) {
        super(state);
        
        lookup = new ComponentRegistry<>(this, components);
    }

    /**
     * Called by the base class to hand the current state to one listener through its onEvent
     * method.
     */
    @Override
    protected void dispatch(final Listener listener, final TorrentDetails state) {
        listener.onEvent(state);
    }

    public interface Listener {
        void onEvent(TorrentDetails in);
    }

    /**
     * Forwards the call to the lookup, asking it to run refresh on components registered as
     * Refreshable.
     */
    @Override
    public void refresh() {
        lookup.<Refreshable>withComponent(Refreshable.class, Refreshable::refresh);
    }
}
