/*
 * Forwards each card action to a collaborator fetched from AppComponent at construction.
 * TorrentManager resumes, pauses and copies downloads. AppNavigator confirms deletes, opens files
 * and shows the buffering screen. DownloadSession opens properties, and ShareUtils shares. It
 * keeps no state beyond these references.
 */
package torrent.safe.watch;

import android.content.Context;
import android.content.Intent;

import torrent.safe.watch.control.TorrentManager;
import torrent.safe.watch.data.DataSource;
import torrent.safe.watch.data.model.Broadcaster;
import torrent.safe.watch.data.model.TorrentDetails;
import torrent.safe.watch.data.torrent_downloader.TorrentStates;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.di.app.AppComponent;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.session.DownloadSession;
import torrent.safe.watch.ui.AppNavigator;
import torrent.safe.watch.ui.downloads_list.TorrentActionListener;
import torrent.safe.watch.ui.player.VideoPlayerActivity;
import torrent.safe.watch.ui.player.PlayerActivity;
import torrent.safe.watch.util.ShareUtils;

import com.player.PlaybackRequest;

/**
 * What the downloads list's cards do. The cards call the listener's methods under other names than
 * the actions they wire (see each method): the actions are done as the cards wire them.
 */
public class ViewHelper implements TorrentActionListener {

    private final Context context;
    private final AppNavigator navigator;
    private final TorrentManager torrentManager;
    private final DownloadSession downloadSession;
    private final Broadcaster broadcaster;
    private final DataSource dataSource;
    private final NetworkMonitor networkMonitor;

    public ViewHelper(AppComponent component) {
        this.context = component.getContext();
        this.navigator = component.getAppNavigator();
        this.torrentManager = component.getTorrentManager();
        this.downloadSession = component.getDownloadSession();
        this.broadcaster = component.getFileManager();
        this.dataSource = component.getTorrentRepository();
        this.networkMonitor = component.getNetworkMonitor();
    }

    // The menu's "delete": asks before deleting the download.
    @Override
    public void onOpen(TorrentItem torrentItem) {
        navigator.showDeleteDownload(torrentItem);
    }

    // "Retry" and "resume": resumes the download (TorrentManager.removeTorrent resumes).
    @Override
    public void onPlay(TorrentItem torrentItem) {
        torrentManager.removeTorrent(torrentItem);
    }

    // "Pause": pauses the download.
    @Override
    public void onPause(TorrentItem torrentItem) {
        torrentManager.stopTorrent(torrentItem);
    }

    // "Open" of a file that is no video: opens it with the system.
    @Override
    public void onResume(TorrentItem torrentItem) {
        navigator.openFile(torrentItem.file.getAbsolutePath());
    }

    // The poster and "watch": plays a finished video, and streams one still downloading through the
    // buffering screen.
    @Override
    public void onDelete(TorrentItem torrentItem) {
        // The done status decides the path. A finished item plays locally: its absolute path is
        // passed as both the request's first and third values, with an empty fourth. Any other
        // state opens buffering, keyed by downloadId.
        if (TorrentStates.isDone(torrentItem.status)) {
            String path = torrentItem.file.getAbsolutePath();
            Intent intent = new Intent(context, VideoPlayerActivity.class);
            PlaybackRequest.put(intent, new PlaybackRequest(path, torrentItem.getFormattedName(), path, ""));
            PlayerActivity.startPlayer(context, intent, null, false);
        } else {
            navigator.showBuffering(torrentItem.downloadId);
        }
    }

    @Override
    public void onShare(TorrentItem torrentItem) {
        TorrentDetails details = broadcaster.getCurrent();
        // Shares the magnet link when the item has one, otherwise the item's URI as text.
        // String.valueOf turns a null URI into the text "null".
        String text = torrentItem.magnet != null ? torrentItem.magnet : String.valueOf(torrentItem.uri);
        // The content info comes from the broadcaster's current details, or is null when it has
        // none. NEW_TASK lets the share start from a context that need not be an activity.
        ShareUtils.shareContent(details != null ? details.getContentInfo() : null, text, torrentItem, context, dataSource,
                intent -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)), networkMonitor);
    }

    @Override
    public void onProperties(TorrentItem torrentItem) {
        downloadSession.open(torrentItem);
    }

    // "Stream download" of an online stream: downloads it.
    @Override
    public void onWatch(TorrentItem torrentItem) {
        torrentManager.enqueueCopy(torrentItem);
    }
}
