/*
 * Copies per-server settings from the details into the owner's session. Every connection type gets
 * a certificate alias, and an IPsec connection also gets a profile option from the auth key. It
 * runs on client-mode state changes with the repository's current details, and on successful
 * details events with the event's own details.
 */
package torrent.safe.watch.connection;

import com.valtavo.connection.IpsecConnection;
import com.valtavo.connection.VpnConnection;
import com.valtavo.connection.VpnState;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;

public final class ProxySettingsHandler extends Component<EnginePresenter>
        implements Broadcaster.Listener, EnginePresenter.SettingsListener {

    private final Broadcaster repository;

    public ProxySettingsHandler(Broadcaster repository) {
        this.repository = repository;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        owner.addListener(this, false);
        // Uses the single-argument addListener overload, unlike the false-flag registration on the
        // owner.
        repository.addListener(this);
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        if (clientMode) {
            applyProxySettings(repository.getCurrent().getPath());
        }
    }

    @Override
    public void onEvent(TorrentDetails details) {
        if (details.isSuccessful()) {
            applyProxySettings(details.getPath());
        }
    }

    /**
     * The alias is set before the type check, so non-IPsec sessions still receive it.
     */
    private void applyProxySettings(torrent.safe.watch.data.model.metadata.TorrentDetails details) {
        VpnConnection connection = getOwner().getSession();
        connection.setCertAlias(details.getPassword());
        if (connection instanceof IpsecConnection) {
            ((IpsecConnection) connection).setProfileOption(details.getAuth().getKey());
        }
    }
}
