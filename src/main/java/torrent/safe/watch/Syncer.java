/*
 * Holds the three collaborators given to its constructor in private final fields and offers no
 * accessors or behaviour of its own.
 */
package torrent.safe.watch;

import torrent.safe.watch.crypt.KeyedCrypt;
import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.engine.EnginePresenter;

/**
 * The app state the component hands out (AppModule2.provideSyncer): the VPN presenter, the location selection and
 * a keyed crypt. No caller in the tree uses a member of it yet.
 */
public class Syncer {

    private final EnginePresenter presenter;
    private final SelectionModels.SelectionBinder selection;
    private final KeyedCrypt crypt;

    public Syncer(EnginePresenter presenter, SelectionModels.SelectionBinder selection, KeyedCrypt crypt) {
        this.presenter = presenter;
        this.selection = selection;
        this.crypt = crypt;
    }
}
