/*
 * Pushes a credential into the owner's session when that session is an OpenVPN connection. Three
 * triggers feed updateConnectionInfo: client-mode state changes, successful details events and
 * changes to a string preference. Each supplies the value its event carries and reads the other
 * input from the current state of its source. The preference value decides which metadata field is
 * sent and is passed on as a flag.
 */
package torrent.safe.watch.connection;

import com.valtavo.connection.OpenVpnConnection;
import com.valtavo.connection.VpnConnection;
import com.valtavo.connection.VpnState;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltBinding;
import torrent.safe.watch.data.prefs.StringPrefAlt.StringPrefAltHolder;

public final class ConnectionInfoUpdater extends Component<EnginePresenter>
        implements Broadcaster.Listener, EnginePresenter.SettingsListener {

    private final Broadcaster connectionRepo;
    private final StringPrefAltBinding infoStore;

    public ConnectionInfoUpdater(Broadcaster connectionRepo,
                                 StringPrefAltBinding infoStore) {
        this.connectionRepo = connectionRepo;
        this.infoStore = infoStore;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        owner.addListener(this, false);
        connectionRepo.addListener(this, false);
        // Preference changes pair the new value with the repository's current details.
        infoStore.addListener(holder -> onInfoChanged(holder));
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        // Only client-mode updates resync; other states leave the credentials as they are.
        if (clientMode) {
            updateConnectionInfo(infoStore.getCurrent().getValue().getValue(), connectionRepo.getCurrent()
                    .getPath());
        }
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isSuccessful()) {
            updateConnectionInfo(infoStore.getCurrent().getValue().getValue(),
                    details.getPath());
        }
    }

    private void onInfoChanged(StringPrefAltHolder data) {
        updateConnectionInfo(data.getValue().getValue(), connectionRepo
                .getCurrent().getPath());
    }

    private void updateConnectionInfo(String value, torrent.safe.watch.data.model.metadata.TorrentDetails details) {
        VpnConnection connection = getOwner().getSession();
        if (connection instanceof OpenVpnConnection) {
            // userField is true only when the preference equals a decoded constant. In that case
            // createdBy is sent, otherwise announce, and the same flag goes to setCredentials.
            // Sessions of any other type are left untouched.
            boolean userField = KeyValue.decode((Object) "").equals(value);
            TorrentMeta metadata = details.getMeta();
            String info = userField ? metadata.getCreatedBy() : metadata.getAnnounce();
            ((OpenVpnConnection) connection).setCredentials(userField, info);
        }
    }
}
