/*
 * Static setters that assign dependencies to fields of Properties. Setter names differ from the
 * fields they write: setSettings writes torrentManager, setNetwork writes downloadSession and
 * setConnection writes appNavigator, alongside fieldNameLookup and stateHolder.
 */
package torrent.safe.watch.ui;

import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.util.FieldNameLookup;
import torrent.safe.watch.session.DownloadSession;

public final class PropertiesSetters {
    public static void setSettings(Properties target, TorrentManager _value) {
        target.torrentManager = _value;
    }

    public static void setNetwork(Properties target, DownloadSession _value) {
        target.downloadSession = _value;
    }

    public static void setFieldNameLookup(Properties target, FieldNameLookup _value) {
        target.fieldNameLookup = _value;
    }

    public static void setStateHolder(Properties target, BooleanStateHolder _value) {
        target.stateHolder = _value;
    }

    public static void setConnection(Properties target, AppNavigator _value) {
        target.appNavigator = _value;
    }
}
