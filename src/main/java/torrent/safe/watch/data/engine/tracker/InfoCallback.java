/*
 * No-argument notification; TrackerPresenter forwards it to its registered components.
 */
package torrent.safe.watch.data.engine.tracker;

public interface InfoCallback {
    void onInfo();
}
