/*
 * Builds full image URLs by joining a decoded prefix to a relative path, then asks Glide to
 * download each URL into its caches ahead of display. prefetchImages is the entry point that
 * TorrentRepository calls after each fetch.
 */
package torrent.safe.watch.cache;

import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import torrent.safe.watch.data.model.PeerInfo;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.model.TorrentMetadata;

public class ImagePrefetcher {

    public static String withPrefix(String substring) {
        // A null or empty path yields an empty string, which prefetchImage skips, so no request is
        // ever made for a bare prefix.
        return TextUtils.isEmpty(substring) ? "" : PeerInfo.decode((Object) "") + substring;
    }

    public static String withImagePrefix(String substring) {
        return TextUtils.isEmpty(substring) ? "" : KeyValue.decode((Object) "") + substring;
    }

    private static void prefetchImage(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null)
            return;
        ((RequestBuilder) com.bumptech.glide.Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)).preload();
    }

    // Warms the image cache for both images of the item, under both URL prefixes.
    static void prefetchImages(Context context, TorrentMetadata show) {
        if (show != null) {
            prefetchImage(context,  withImagePrefix(show.getPath()));
            prefetchImage(context,  withImagePrefix(show.getTracker()));
            prefetchImage(context, withPrefix(show.getPath()));
            prefetchImage(context, withPrefix(show.getTracker()));
        }
    }

}
