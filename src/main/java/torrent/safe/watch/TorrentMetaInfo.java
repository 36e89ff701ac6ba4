/*
 * Holds two arrays of part links and turns them into sized SegmentInfo lists. loadSegments
 * requests both lists from SegmentFetcher at once, zips them, and reports either all three lists
 * or a single failure. As a Parcelable it writes the primary array, then the secondary, and reads
 * them back in that order. fromUriString builds the plain case: one main link and no second parts.
 */
package torrent.safe.watch;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import torrent.safe.watch.rx.BaseObserver;
import torrent.safe.watch.segment.SegmentFetcher;
import torrent.safe.watch.segment.SegmentInfo;

/**
 * What an HTTP download is made of: the links of its main (video) parts and of its second (audio) parts, which
 * are muxed into the main file when there are any. A link may carry a byte range ("BYTERANGE:length@offset").
 */
public class TorrentMetaInfo implements Parcelable {

    /** Gets the parts with their sizes: main parts, second parts, and all of them in order. */
    public interface SegmentsCallback {
        void onSegments(List<SegmentInfo> primary, List<SegmentInfo> secondary, List<SegmentInfo> all);

        void onFailure();
    }

    private final String[] primaryUrls;
    private final String[] secondaryUrls;

    private TorrentMetaInfo(String[] primaryUrls, String[] secondaryUrls) {
        this.primaryUrls = primaryUrls;
        this.secondaryUrls = secondaryUrls;
    }

    protected TorrentMetaInfo(Parcel in) {
        // Reads in the order writeToParcel writes: primary, then secondary.
        primaryUrls = in.createStringArray();
        secondaryUrls = in.createStringArray();
    }

    public static TorrentMetaInfo fromUriString(String uri) {
        return new TorrentMetaInfo(new String[]{uri}, new String[0]);
    }

    private static boolean isRanged(String[] urls) {
        // Only the first link decides. If it contains the marker, the whole array goes to
        // loadSegments, otherwise to fetchSegments. An empty array is never ranged.
        return urls.length > 0 && urls[0].contains("BYTERANGE:");
    }

    private static Observable<List<SegmentInfo>> load(String[] urls) {
        return isRanged(urls) ? SegmentFetcher.loadSegments(urls) : SegmentFetcher.fetchSegments(urls, true);
    }

    public void loadSegments(SegmentsCallback callback) {
        // zip emits a pair only after both sides have emitted a list. An error on either side
        // reaches onError.
        Observable.zip(load(primaryUrls), load(secondaryUrls), (primary, secondary) -> {
            List<List<SegmentInfo>> lists = new ArrayList<>();
            lists.add(primary);
            lists.add(secondary);
            return lists;
        }).subscribe(new BaseObserver<List<List<SegmentInfo>>>() {
            @Override
            public void onNext(List<List<SegmentInfo>> lists) {
                List<SegmentInfo> primary = lists.get(0);
                List<SegmentInfo> secondary = lists.get(1);
                // A side that sized fewer parts than it has links fails the whole load. Example:
                // three primary links with only two sized parts calls onFailure. More parts than
                // links is accepted.
                if (primary.size() < primaryUrls.length || secondary.size() < secondaryUrls.length) {
                    callback.onFailure();
                    return;
                }
                // all lists the main parts first, then the second parts.
                List<SegmentInfo> all = new ArrayList<>(primary);
                all.addAll(secondary);
                callback.onSegments(primary, secondary, all);
            }

            @Override
            public void onError(Throwable e) {
                callback.onFailure();
            }
        });
    }

    public static String detectMimeType(List<SegmentInfo> segments) {
        if (segments == null || segments.isEmpty()) {
            return null;
        }
        // Only the first part's URL extension decides, and it is lower-cased before lookup. A URL
        // with no recognisable extension gives null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(segments.get(0).getUrl());
        return TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(primaryUrls);
        dest.writeStringArray(secondaryUrls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TorrentMetaInfo> CREATOR = new Creator<TorrentMetaInfo>() {
        @Override
        public TorrentMetaInfo createFromParcel(Parcel source) {
            return new TorrentMetaInfo(source);
        }

        @Override
        public TorrentMetaInfo[] newArray(int size) {
            return new TorrentMetaInfo[size];
        }
    };
}
