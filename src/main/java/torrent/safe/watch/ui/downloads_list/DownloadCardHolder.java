/*
 * Base RecyclerView holder for download-list cards. It maps a card type or a content type to a
 * title string, an action icon and a placeholder, and loads the card's thumbnail with Glide.
 * CardHolderFactory picks the concrete holder and its layout by comparing the type string with
 * decoded constants, and subclasses supply bind. bindEntry chooses the image source and hands it
 * to bindTitle, which needs iconView and reads torrent for the placeholder. Nothing in this class
 * assigns either field.
 */
package torrent.safe.watch.ui.downloads_list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import torrent.safe.watch.R;
import torrent.safe.watch.UrlUtils;
import torrent.safe.watch.cache.ImagePrefetcher;
import torrent.safe.watch.data.DownloadTask;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.torrent_downloader.database.TorrentDbMapper;
import torrent.safe.watch.data.torrent_downloader.model.TorrentItem;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.model.TorrentEntry;

abstract class DownloadCardHolder extends RecyclerView.ViewHolder {
    protected TorrentItem torrent;
    protected ImageView iconView;
    protected DownloadTask dataSource;
    /**
     * Card type that getTitleRes and getActionIconRes compare against decoded constants; it must
     * be non-null, because equals is called on it.
     */
    private String type;

    DownloadCardHolder(View itemView, String type, DownloadTask dataSource) {
        super(itemView);

        this.type = type;

        this.dataSource = dataSource;
    }

    /**
     * Chooses the title from the card type, while titleFor chooses it from a content type; a type
     * matching none of the constants gets the open label.
     */
    protected int getTitleRes() {
        if (type.equals(TorrentDbMapper.decodeText(""))
                || type.equals(AuthToken2.decode((Object) ""))) {
            return R.string.watch;
        } else if (type.equals(TorrentDbMapper.decodeText(""))) {
            return R.string.play;
        } else {
            return R.string.open;
        }
    }

    /**
     * Checks video first, then audio, and defaults to the open label for every other content type.
     */
    protected int titleFor(String contentType) {
        if (UrlUtils.isVideoFile(contentType)) {
            return R.string.watch;
        } else if (UrlUtils.isAudioFile(contentType)) {
            return R.string.play;
        } else {
            return R.string.open;
        }
    }

    protected abstract void bind(TorrentItem torrent);

    protected void bindEntry(TorrentEntry entry) {
        String url;
        // An entry with a non-empty path gives the prefixed image path. Otherwise the torrent's
        // directory is used, and with no torrent the empty string makes bindTitle show only the
        // placeholder.
        if (entry != null && !TextUtils.isEmpty(entry.getPath())) {
            url = ImagePrefetcher.withPrefix(entry.getPath());
        } else {
            url = torrent != null ? torrent.getDirectory() : "";
        }

        bindTitle(url);
    }

    protected int getActionIconRes() {
        if (type.equals(AuthToken2.decode((Object) ""))
                || type.equals(TorrentDbMapper.decodeText(""))
                || type.equals(AuthToken2.decode((Object) ""))) {
            return R.drawable.ic_new_play;
        } else {
            return R.drawable.ic_new_open;
        }
    }

    /**
     * Video and audio share the play icon; only placeholderFor tells them apart.
     */
    protected int actionIconFor(String contentType) {
        if (UrlUtils.isVideoFile(contentType)) {
            return R.drawable.ic_new_play;
        } else if (UrlUtils.isAudioFile(contentType)) {
            return R.drawable.ic_new_play;
        } else {
            return R.drawable.ic_new_open;
        }
    }

    protected int placeholderFor(String contentType) {
        if (UrlUtils.isVideoFile(contentType)) {
            return R.drawable.ic_downloads_item_movie_placeholder;
        } else if (UrlUtils.isAudioFile(contentType)) {
            return R.drawable.ic_downloads_item_audio_placeholder;
        } else {
            return R.drawable.ic_downloads_item_other_placeholder;
        }
    }

    protected void bindTitle(String name) {

        if (iconView != null) {
            boolean empty = TextUtils.isEmpty(name);
            // The placeholder is chosen from the torrent's file name, or from the empty string
            // while torrent is null.
            int res = placeholderFor(torrent != null ? torrent.fileName : "");
            // An empty name loads the placeholder resource itself, so the card still shows an
            // icon; only real images are center-cropped.
            RequestBuilder p = Glide.with(iconView).load(empty ? res : name);
            if (!empty) {
                p = (RequestBuilder) p.centerCrop();
            }
            ((RequestBuilder) p.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).placeholder(res)).into(iconView);
        }
    }

    public static class CardHolderFactory {

        /**
         * isGridMode only reaches KeepWatchingViewHolder, which is also the fallback for any
         * unmatched type. Layouts are inflated against the parent for layout params but not
         * attached, since RecyclerView attaches holder views itself.
         */
        public static DownloadCardHolder create(DownloadTask dataSource, String type,
                                                ViewGroup parent,
                                                TorrentActionListener listener,
                                                boolean isGridMode) {

            if (type.equals(AppModule.decrypt(""))) {
                return new DownloadViewHolder(dataSource, type, LayoutInflater.from(parent.getContext()).inflate(R.layout.downloads_card_item, parent, false), listener);
            } else if (type.equals(TorrentDbMapper.decodeText(""))) {
                return new CheckableViewHolder(dataSource, type, LayoutInflater.from(parent.getContext()).inflate(R.layout.search_card_item, parent, false), listener);
            } else {
                return new KeepWatchingViewHolder(dataSource, type, LayoutInflater.from(parent.getContext()).inflate(R.layout.downloaded_card_item, parent, false), listener, isGridMode);
            }
        }
    }
}
