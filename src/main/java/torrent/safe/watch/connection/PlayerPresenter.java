/*
 * Listens to the protocol preference from attach on. Each change resolves the stored name to a
 * VpnConnection and asks the owner to switch to it.
 */
package torrent.safe.watch.connection;

import android.content.Context;

import com.valtavo.connection.IpsecConnection;
import com.valtavo.connection.OpenVpnConnection;
import com.valtavo.connection.VpnConnection;

import torrent.safe.watch.components.Component;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupBinding;
import torrent.safe.watch.data.prefs.StringPrefBackup.StringPrefBackupHolder;

/**
 * Puts the back end that the protocol setting names in place of the presenter's session: the setting
 * holds a session's name, and a session of another kind is switched to when it is idle.
 */
public final class PlayerPresenter extends Component<EnginePresenter> {
    private final Context context;
    private final StringPrefBackupBinding protocol;

    public PlayerPresenter(Context context, StringPrefBackupBinding protocol) {
        this.context = context;
        this.protocol = protocol;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        protocol.addListener(holder -> onProtocolChanged(holder));
    }

    private void onProtocolChanged(StringPrefBackupHolder holder) {
        String name = holder.getValue() != null ? holder.getValue().getValue() : null;
        // A missing value, or the name of the session already in use, leaves the owner's session
        // alone.
        if (name == null || name.equals(getOwner().getSession().getName())) {
            return;
        }
        // Sessions are built here only to read their names. OpenVpnConnection is tried first, then
        // IpsecConnection, and a name that matches neither means no switch. For example, with an
        // OpenVPN session running and the setting changed to the IPsec session's name, the first
        // candidate fails, the second matches, and it is handed to switchSession.
        VpnConnection session = new OpenVpnConnection(context);
        if (!name.equals(session.getName())) {
            session = new IpsecConnection(context);
            if (!name.equals(session.getName())) {
                return;
            }
        }
        getOwner().switchSession(session);
    }
}
