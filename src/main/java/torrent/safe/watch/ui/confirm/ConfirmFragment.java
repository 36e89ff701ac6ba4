/*
 * Reads the pending link from the shared loader when the view is built, shows it, and keeps the
 * VPN switch in step with the engine presenter while started. The download button goes through the
 * navigator's storage-permission step, then builds a TorrentItem, hands it to the torrent manager
 * and clears the loader. Both the back arrow and the download path end by closing the
 * confirmation.
 */
package torrent.safe.watch.ui.confirm;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.valtavo.connection.VpnState;

import java.util.List;

import torrent.safe.watch.R;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.common.NetworkWatcher;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.data.engine.EnginePresenter;
import torrent.safe.watch.data.loader.TorrentLoader;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageUtils;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.tracking.TimedRequestGate;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.base.BaseFragment;

/**
 * Confirmation of a new download: shows the link the loader holds (title, URL, backdrop) with the VPN switch
 * and its status; the download button adds the link to the downloads once storage may be written, the back
 * arrow leaves without adding.
 */
public class ConfirmFragment extends BaseFragment implements EnginePresenter.SettingsListener {
    TextView downloadTitle;
    ImageView backdropImage;
    TextView urlView;
    SwitchCompat vpnSwitch;
    TextView vpnStatus;
    ImageView backArrow;
    ImageView btDownload;

    Scheduler scheduler;
    Broadcaster broadcaster;
    TorrentLoader torrentLoader;
    EnginePresenter enginePresenter;
    AdRequestManager adRequestManager;
    TimedRequestGate requestGate;
    NetworkMonitor networkMonitor;
    ConfirmExpressionParser expressionParser;
    AppNavigator navigator;
    NetworkWatcher statusHolder;

    public static ConfirmFragment newInstance() {
        return new ConfirmFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        appComponent.injectConfirmFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_confirm, container, false);
        setUnbinder(ButterKnife.bind(this, rootView));
        // With no pending info the views keep their layout defaults, but the buttons are still
        // wired.
        MediaInfo2 info = torrentLoader.getInfo();
        if (info != null) {
            // valueOf turns a null link into the text null.
            String link = String.valueOf(info.getLink());
            downloadTitle.setText(!TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : info.getFileName());
            urlView.setText(link);
            if (!TextUtils.isEmpty(info.getBackdropUrl())) {
                // The backdrop loads only when a URL is given; otherwise the layout's image stays.
                Glide.with(this).load(info.getBackdropUrl()).centerCrop().into(backdropImage);
            }
        }
        ConfirmViewStyler.styleButton(btDownload, null);
        backArrow.setOnClickListener(v -> navigator.closeConfirmation());
        // addDownload runs only through the navigator's permission step.
        btDownload.setOnClickListener(v -> navigator.runWithStoragePermission(this::addDownload));
        vpnSwitch.setOnClickListener(v -> onVpnSwitchClicked(vpnSwitch.isChecked()));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listens only between start and stop, so VPN changes that happen while stopped are not
        // shown until the next callback.
        enginePresenter.addListener(this);
    }

    @Override
    public void onStop() {
        enginePresenter.removeListener(this);
        super.onStop();
    }

    @Override
    public void onVpnStateChanged(VpnState state, boolean clientMode) {
        // Guards against callbacks that arrive when the views are not bound.
        if (vpnSwitch == null) {
            return;
        }
        // Connected and in-progress both turn the switch on. The status text picks connected
        // first, then connecting, else not connected.
        vpnSwitch.setChecked(VpnState.isConnected(state) || VpnState.isInProgress(state));
        vpnStatus.setText(VpnState.isConnected(state) ? R.string.vpn_connected
                : VpnState.isInProgress(state) ? R.string.vpn_connecting : R.string.vpn_not_connected);
    }

    private void onVpnSwitchClicked(boolean checked) {
        if (checked) {
            // The switch's new state decides: on connects through the session with the navigator,
            // off disconnects.
            enginePresenter.getSession().connect(navigator, false);
        } else {
            enginePresenter.getSession().disconnect(false);
        }
    }

    private void addDownload() {
        MediaInfo2 info = torrentLoader.getInfo();
        if (info != null) {
            TorrentItem item = new TorrentItem();
            // The same null-to-text conversion as in onCreateView, so the URI parses the shown
            // link.
            item.uri = Uri.parse(String.valueOf(info.getLink()));
            item.fileName = info.getFileName();
            // The title falls back to the file name, as in the header.
            item.title = !TextUtils.isEmpty(info.getTitle()) ? info.getTitle() : info.getFileName();
            List<StorageLocation> locations = StorageUtils.listStorageLocations(requireContext(), false);
            // Saves to the first storage location listed, else to the app's external files
            // directory.
            item.file = !locations.isEmpty() ? locations.get(0).file
                    : requireContext().getExternalFilesDir(null);
            appComponent.getTorrentManager().addTorrent(item);
            // The loader is reset only after the item is handed over; with no info, nothing is
            // added or reset.
            torrentLoader.reset();
        }
        // Closing happens even when there was nothing to add.
        navigator.closeConfirmation();
    }
}
