/*
 * Holds TrackerInfo in a StateStore and hands it to TrackerListener observers through dispatch.
 * Its components are registered synchronously in the constructor, and the resulting lookup routes
 * each onInfo call to the component that implements InfoCallback.
 */
package torrent.safe.watch.data.engine.tracker;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.components.ComponentLookup;
import torrent.safe.watch.components.ComponentRegistry;
import torrent.safe.watch.components.StateStore;

public final class TrackerPresenter
        extends StateStore<TrackerInfo, TrackerPresenter.TrackerListener>
        implements InfoCallback {
    private final ComponentLookup lookup;

    @SafeVarargs
    public TrackerPresenter(TrackerInfo info,
                            Component<TrackerPresenter>... components) {
        super(info);
        lookup = new ComponentRegistry<>(this, components);
    }

    @Override
    public void onInfo() {
        lookup.withComponent(InfoCallback.class, InfoCallback::onInfo);
    }

    @Override
    protected void dispatch(TrackerListener listener, TrackerInfo info) {
        listener.onTrackerInfo(info);
    }

    public interface TrackerListener {
        void onTrackerInfo(TrackerInfo info);
    }
}
