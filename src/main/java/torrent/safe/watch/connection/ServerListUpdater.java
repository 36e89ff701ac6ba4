/*
 * Builds the server location list for the session from a selection binder. It runs on each
 * selection change and each client-mode state change, reading the selected item. A value starting
 * with a decoded prefix makes the whole option list count; otherwise only the selected value
 * counts, or null when nothing usable is selected. The result goes to setLocations.
 */
package torrent.safe.watch.connection;

import android.text.TextUtils;

import com.valtavo.connection.VpnState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import torrent.safe.watch.data.SelectionModels;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.torrent_downloader.events.TorrentException;

public final class ServerListUpdater extends BasePresenter {
    private final SelectionModels.SelectionBinder serverConfig;

    public ServerListUpdater(SelectionModels.SelectionBinder serverConfig) {
        this.serverConfig = serverConfig;
    }

    @Override
    protected void attach(EnginePresenter owner) {
        super.attach(owner);
        serverConfig.addListener(state -> updateServerList(state));
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        if (clientMode) {
            updateServerList(serverConfig.getCurrent());
        }
    }

    private void updateServerList(SelectionModels.SelectionState data) {
        SelectionModels.SelectionItem selectedItem = data.getSelected();
        // entries stays null unless a selected item exists and its value has the prefix.
        SelectionModels.SelectionItem[] entries = null;
        if (selectedItem != null && selectedItem.getValue() != null && selectedItem
                .getValue().startsWith(TorrentException.xorDecode(""))) {
            entries = data.getOptions();
        }
        String[] locations;
        if (entries == null) {
            // A missing selection or an empty value clears the locations by passing null.
            if (selectedItem == null || TextUtils.isEmpty(selectedItem.getValue())) {
                locations = null;
            } else {
                locations = new String[]{selectedItem.getValue()};
            }
        } else {
            // selected server first, the others in random order
            List<String> serverList = new ArrayList<>();
            for (SelectionModels.SelectionItem item : entries) {
                if (!item.equals(selectedItem)) {
                    serverList.add(item.getValue());
                }
            }
            Collections.shuffle(serverList);
            // selectedItem is non-null here, since entries is set only for a non-null selection.
            serverList.add(0, selectedItem.getValue());
            locations = serverList.toArray(new String[0]);
        }
        getOwner().getSession().setLocations(locations);
    }
}
