/*
 * Builds share text and chooser Intents for a content item and a torrent, with an optional image
 * attachment. When the torrent or item cannot be shared, the description or the given text is
 * used. Otherwise the item's summary receives the torrent title, and ShareTextBuilder builds a
 * link. If a repository exists and the network is up, a CacheEntry is saved under a hash-based
 * short link, and that short link replaces the full one. shareContent then offers either a plain
 * chooser or one with an image: a cached file is attached at once, otherwise Glide loads the image
 * from the worker handler and the chooser is delivered on the main handler.
 */
package torrent.safe.watch.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import com.app.logging.AppLogger;

import torrent.safe.watch.R;
import torrent.safe.watch.components.StateStore;
import torrent.safe.watch.data.DataSource;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.data.model.ContentInfo;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.playback.NetworkMonitor;
import torrent.safe.watch.ui.player.PlaybackCountdown;

public class ShareUtils {
    private static final String FIRST_TEXT = StateStore.unscramble("");
    private static final String SECOND_TEXT = NetworkUtils.decodeString("");
    private static final String THIRD_TEXT = StateStore.unscramble("");
    /**
     * Main-thread handler that carries chooser Intents back out of Glide callbacks.
     */
    private static final Handler mainHandler = HandlerFactory.createMainHandler();
    /**
     * Worker handler on which image loading starts when no cached file exists.
     */
    private static final Handler workerHandler = HandlerFactory.createHandler(NetworkUtils.decodeString(""));

    /**
     * Base send Intent whose action, text extra and type come from decoded strings. shareFile and
     * the Glide callbacks later add a file Uri extra to this same Intent and overwrite its type.
     */
    private static Intent createShareIntent(String text) {
        Intent intent = new Intent();
        intent.setAction(NetworkUtils.decodeString(""));
        intent.putExtra(StateStore.unscramble(""), text);
        intent.setType(NetworkUtils.decodeString(""));
        return intent;
    }

    private static Intent createChooserIntent(String text, String title) {
        return Intent.createChooser(createShareIntent(text), title);
    }

    /**
     * A non-empty description takes precedence; text is used only when filmInfo is null or its
     * description is empty.
     */
    public static Intent buildShareIntent(ContentInfo filmInfo, String text, String title) {
        return createChooserIntent(isBlankTitle(filmInfo) ? text : filmInfo.getDescription(), title);
    }

    /**
     * Returns the message instead of delivering an Intent. The cache save is subscribed to, and
     * the short link goes into the text at that point, whatever the outcome of the save.
     */
    public static String buildShareMessage(ContentInfo filmInfo, String text, TorrentItem torrent, DataSource repository, NetworkMonitor netChecker) {
        if (isUnshareable(torrent) || isEmptyItem(filmInfo)) {
            return isBlankTitle(filmInfo) ? text : filmInfo.getDescription();
        }
        // The summary token becomes the torrent title wrapped in a decoded prefix and suffix.
        String finalText = filmInfo.getSummary().replace(StateStore.unscramble(""), new StringBuilder().insert(0, NetworkUtils.decodeString("")).append(torrent.title).append(StateStore.unscramble("")).toString());
        String shortenLink = ShareTextBuilder.resolveShareText(filmInfo.getTitle(), torrent);
        // The short link is a decoded prefix plus AppUtils.hashString of the full link; the saved
        // CacheEntry pairs it with the full link.
        String cachedLink = new StringBuilder().insert(0, NetworkUtils.decodeString("")).append(AppUtils.hashString(shortenLink)).toString();
        // The repository is checked first, so netChecker is consulted only when a repository
        // exists, and it must be non-null then.
        if (repository != null && netChecker.isConnected()) {
            repository.saveCacheEntry(new CacheEntry(cachedLink, shortenLink)).subscribe(() -> onCacheSaved(), err -> onError(err));
            shortenLink = cachedLink;
        }
        // The second token becomes the category, a decoded separator and the chosen link.
        return finalText.replace(StateStore.unscramble(""), new StringBuilder().insert(0, filmInfo.getCategory()).append(NetworkUtils.decodeString("")).append(shortenLink).toString());
    }

    private static void onError(Throwable err) {
    }

    private static void onCacheSaved() {
    }


    private static void onCacheSuccess() {
    }

    private static void onCacheFailure(Throwable err) {
    }

    /**
     * Same checks and link building as buildShareMessage, but the result is delivered through
     * listener as a chooser titled with R.string.share_to. This can happen asynchronously when an
     * image has to be loaded.
     */
    public static void shareContent(ContentInfo filmInfo, String text, TorrentItem torrent, Context context, DataSource repository, ShareListener listener, NetworkMonitor netMonitor) {
        if (isUnshareable(torrent) || isEmptyItem(filmInfo)) {
            listener.onShareIntent(buildShareIntent(filmInfo, text, context.getString(R.string.share_to)));
            return;
        }
        String finalText = filmInfo.getSummary().replace(StateStore.unscramble(""), new StringBuilder().insert(0, NetworkUtils.decodeString("")).append(torrent.title).append(StateStore.unscramble("")).toString());
        String shortenLink = ShareTextBuilder.resolveShareText(filmInfo.getTitle(), torrent);
        String cachedLink = new StringBuilder().insert(0, NetworkUtils.decodeString("")).append(AppUtils.hashString(shortenLink)).toString();
        // The cached short link is passed on only in the branch where the cache save was started;
        // otherwise the full link is used.
        if (repository != null && netMonitor.isConnected()) {
            repository.saveCacheEntry(new CacheEntry(cachedLink, shortenLink)).subscribe(() -> onCacheSuccess(), err -> onCacheFailure(err));
            shareWithAttachment(cachedLink, finalText, filmInfo, torrent, context, listener);
        } else {
            shareWithAttachment(shortenLink, finalText, filmInfo, torrent, context, listener);
        }
    }

    /**
     * An item counts as empty when it is null or when any of summary, category or title is empty,
     * since all three are read when building the text.
     */
    private static boolean isEmptyItem(ContentInfo filmInfo) {
        return filmInfo == null || TextUtils.isEmpty(filmInfo.getSummary()) || TextUtils.isEmpty(filmInfo.getCategory()) || TextUtils.isEmpty(filmInfo.getTitle());
    }

    /**
     * Null torrent, null magnet or sequential set always makes the torrent unshareable. If
     * hashRequired is false, the magnet must also start with a decoded prefix and the tracker must
     * be non-empty. If hashRequired is true, these two checks are skipped.
     */
    private static boolean isUnshareable(TorrentItem torrent) {
        return torrent == null || torrent.magnet == null || torrent.sequential || (!torrent.hashRequired && (!torrent.magnet.startsWith(StateStore.unscramble("")) || TextUtils.isEmpty(torrent.tracker)));
    }

    private static void shareWithAttachment(String shortenLink, String baseMessage, ContentInfo filmInfo, TorrentItem torrent, Context context, ShareListener listener) {
        String finalMsg = baseMessage.replace(NetworkUtils.decodeString(""), new StringBuilder().insert(0, filmInfo.getCategory()).append(StateStore.unscramble("")).append(shortenLink).toString());
        // An image is attached only for published items with a non-empty directory; the directory
        // value serves as the image path.
        if (filmInfo.getPublished() && !TextUtils.isEmpty(torrent.directory)) {
            shareFile(finalMsg, torrent.directory, context, listener::onShareIntent);
        } else {
            listener.onShareIntent(createChooserIntent(finalMsg, context.getString(R.string.share_to)));
        }
    }

    private static void shareFile(String text, String filePath, Context context, ShareCallback callback) {
        Intent intent = createShareIntent(text);
        // The hash of the path is both the lookup key for a cached file and the file name under
        // which a loaded bitmap is saved, so a later share of the same path can find that file.
        String cacheKey = AppUtils.hashString(filePath);
        File cachedFile = AppUtils.getCachedFile(cacheKey);
        // On a cache miss, shareFile returns without calling the callback; the callback fires
        // later from the main handler.
        if (cachedFile == null) {
            workerHandler.post(() -> shareBitmapAsync(context, filePath, intent, cacheKey, callback));
            return;
        }
        // On a cache hit the file is exposed through FileProvider with a decoded authority, and
        // the chooser is delivered synchronously on the calling thread.
        intent.putExtra(StateStore.unscramble(""), FileProvider.getUriForFile(context, NetworkUtils.decodeString(""), cachedFile));
        intent.setType(StateStore.unscramble(""));
        callback.onShareIntent(Intent.createChooser(intent, context.getString(R.string.share_to)));
    }

    private static void shareBitmapAsync(Context context, String imagePath, Intent baseIntent, String fileName, ShareCallback callback) {
        Glide.with(context).asBitmap().load(imagePath).into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // The bitmap is written as JPEG under fileName by
                        // AppUtils.saveBitmapAsJpeg, and its content Uri is added before the type
                        // is changed.
                        baseIntent.putExtra(PlaybackCountdown.unscramble(""), getBitmapUri(resource, fileName, context));
                        baseIntent.setType(SeedFlag.decode(""));
                        mainHandler.post(() -> notifyChooserAgain(callback, baseIntent, context));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        mainHandler.post(() -> notifyChooser(callback, baseIntent, context));
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // A cleared load also delivers the text-only chooser and writes a log
                        // entry.
                        mainHandler.post(() -> notifyChooser(callback, baseIntent, context));
                        AppLogger.log(SeedFlag.decode(""));
                    }

                    private static void notifyChooser(ShareCallback callback, Intent baseIntent, Context context) {
                        callback.onShareIntent(Intent.createChooser(baseIntent, context.getString(R.string.share_to)));
                    }

                    private static void notifyChooserAgain(ShareCallback callback, Intent baseIntent, Context context) {
                        callback.onShareIntent(Intent.createChooser(baseIntent, context.getString(R.string.share_to)));
                    }
                });
    }

    private static Uri getBitmapUri(Bitmap bitmap, String fileName, Context context) {
        return FileProvider.getUriForFile(context, NetworkUtils.decodeString(""), AppUtils.saveBitmapAsJpeg(bitmap, fileName));
    }

    /**
     * This checks the description, not the title.
     */
    private static boolean isBlankTitle(ContentInfo filmInfo) {
        return filmInfo == null || TextUtils.isEmpty(filmInfo.getDescription());
    }

    public interface ShareListener {
        void onShareIntent(Intent formessage);
    }
}
