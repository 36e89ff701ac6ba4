/*
 * Checks a media item's link and fills in its file name and support flag before handing the item
 * to a callback. start stores the item and the callback in fields, and validation rejects short or
 * unmatched links with a toast. Links that are not downloadable URLs go straight to the callback.
 * For downloadable URLs the extension is taken from the last path segment. When there is no
 * extension and the network is up, the scheduler resolves the name asynchronously and
 * applyResolvedLink finishes the item. A later start call replaces the stored item and callback.
 */
package torrent.safe.watch.ui.main;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import torrent.safe.watch.R;
import torrent.safe.watch.Scheduler;
import torrent.safe.watch.components.LifecycleBinder;
import torrent.safe.watch.data.MediaInfo2;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.locale.LocalizedStrings;
import torrent.safe.watch.util.AppUtils;
import torrent.safe.watch.util.LinkUtils;

public class LinkResolver {
    private static final String defaultPrefixFirst = LifecycleBinder.unscramble("");
    private static final String playerPrefixFirst = torrent.safe.watch.ui.player.PlaybackCountdown.unscramble("");
    private static final String defaultPrefixSecond = LifecycleBinder.unscramble("");
    private static final String playerPrefixSecond = torrent.safe.watch.ui.player.PlaybackCountdown.unscramble("");
    private Context context;
    private NetworkMonitor validator;
    private Scheduler linkResolver;
    private MediaInfo2 currentItem;
    private ResultCallback callback;

    public LinkResolver(Context context, NetworkMonitor validator, Scheduler linkResolver) {
        this.context = context;
        this.validator = validator;
        this.linkResolver = linkResolver;
    }

    /**
     * Both arguments must be non-null for anything to happen. If either is null, the call only
     * records them and returns without calling back.
     */
    public void start(MediaInfo2 item, ResultCallback callback) {
        this.currentItem = item;
        this.callback = callback;
        if (item != null && callback != null) validateAndResolve();
    }

    /**
     * A link must be longer than 11 characters. It then passes if it matches a prefix, is a
     * downloadable URL, or belongs to a verified item. For example, a 12-character link on a
     * verified item passes on the last test alone.
     */
    private boolean isValidLink(String link) {
        return link.length() > 11
                && (hasKnownPrefix(link)
                || link.startsWith(torrent.safe.watch.ui.player.PlaybackCountdown.unscramble(""))
                || AppUtils.isDownloadableUrl(link) || currentItem.isVerified());
    }

    private boolean hasKnownPrefix(String link) {
        return link.startsWith(LifecycleBinder.unscramble("")) || link.startsWith(torrent.safe.watch.ui.player.PlaybackCountdown.unscramble(""));
    }

    private void validateAndResolve() {
        // An invalid link ends here with only a toast, and the callback is not invoked on this
        // path.
        if (currentItem == null || !isValidLink(currentItem.getLink().toString())) {
            Toast.makeText(context,
                    LocalizedStrings.getLocalizedString(R.string.verification_invalid_link),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        resolveLink();
    }

    private void resolveLink() {
        String url = currentItem.getLink().toString();
        if (!AppUtils.isDownloadableUrl(url)) {
            notifyCallback();
            return;
        }

        Uri uri = Uri.parse(url);
        String fileName = LinkUtils.getExtension(uri.getLastPathSegment());
        // The support flag is set from the path extension before the empty check, so it is already
        // set when resolution is deferred to the scheduler.
        currentItem.setSupported(!LifecycleBinder.unscramble("").equals(fileName));

        if (TextUtils.isEmpty(fileName)) {
            // When offline and there is no extension, the item is returned with its file name left
            // as it was.
            if (validator.isConnected())
                linkResolver.resolveFileName(url, this::applyResolvedLink);
            else notifyCallback();
            return;
        }

        currentItem.setFileName(LinkUtils.getFileName(currentItem.getLink()));
        notifyCallback();
    }

    /**
     * The scheduler calls this with the resolved name and whether the link is direct. The boxed
     * Boolean is unboxed in the test below.
     */
    private void applyResolvedLink(String fileName, Boolean isDirectLink) {
        if (isDirectLink) {
            // The file name is only replaced when it differs from the current one.
            if (!fileName.equals(currentItem.getFileName()))
                currentItem.setFileName(fileName);
            String name = LinkUtils.getExtension(fileName);
            currentItem.setSupported(!torrent.safe.watch.ui.player.PlaybackCountdown.unscramble("").equals(name));
        } else {
            // A non-direct name carries no extension, so one is derived from the item's MIME type
            // and appended to the name.
            String ext = LinkUtils.getExtensionForMimeType(currentItem.getMimeType());
            currentItem.setSupported(!LifecycleBinder.unscramble("").equals(ext));
            currentItem.setFileName(fileName + ext);
        }
        notifyCallback();
    }

    /**
     * Every path that reaches a result ends here. The null check covers a start call that stored a
     * null callback.
     */
    private void notifyCallback() {
        if (callback != null) callback.onResult(currentItem);
    }

    public interface ResultCallback {
        void onResult(MediaInfo2 item);
    }
}
