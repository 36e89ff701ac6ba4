package torrent.safe.watch.ui.player;

/** The player screen the app starts (PlayerActivity with nothing to add). */
public class VideoPlayerActivity extends PlayerActivity {
}
