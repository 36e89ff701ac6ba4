/*
 * Probes segment URLs and resolves download file names over OkHttp. fetchSegments normalizes each
 * URL, probes all of them concurrently with short timeouts through ProbeSubscriber, and gathers
 * the successful results into one list, in arrival order or, with preserve, in input order.
 * loadSegments instead parses BYTERANGE entries locally without network calls. resolveFileName
 * takes the link's last path segment, or else sends a two-byte range request and reads
 * Content-Disposition or the content type.
 */
package torrent.safe.watch.segment;

import android.net.Uri;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import torrent.safe.watch.data.NetworkProvider;
import torrent.safe.watch.rx.BaseObserver;
import torrent.safe.watch.util.LinkUtils;

public class SegmentFetcher {
    /**
     * Emits one SegmentInfo for the URL; ProbeSubscriber decides success and length.
     */
    public static Observable<SegmentInfo> probeUrl(OkHttpClient client, String url) {
        return Observable.create(new ProbeSubscriber(client, url));
    }

    public static Observable<List<SegmentInfo>> fetchSegments(String[] urls) {
        return fetchSegments(urls, false);
    }

    public static Observable<List<SegmentInfo>> fetchSegments(String[] urls, boolean preserve) {
        // Null or empty input yields a single empty list without any requests.
        if (urls == null || urls.length <= 0) {
            return Observable.just(new ArrayList<>());
        }

        // The derived client shares the base client's connection pool but caps connect and read at
        // 5 seconds per probe.
        OkHttpClient client = NetworkProvider.get().newBuilder()
                .readTimeout(5L, TimeUnit.SECONDS)
                .connectTimeout(5L, TimeUnit.SECONDS)
                .build();

        return new Observable<List<SegmentInfo>>() {
            // Each index is probed on its own new thread, so probes run at the same time and
            // results arrive in completion order.
            private ObservableSource probeAt(OkHttpClient client, String[] urls, Integer index) {
                return probeUrl(client, torrent.safe.watch.data.links.UrlHelper.normalizeUrl(urls[index]))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
            }

            @Override
            protected void subscribeActual(Observer<? super List<SegmentInfo>> observer) {
                // flatMap merges all probe streams; segmentObserver counts the results and emits
                // the list once every URL has reported.
                Observable.range(0, urls.length)
                        .flatMap((Function<Integer, ObservableSource<SegmentInfo>>) index -> probeAt(client, urls, index))
                        .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .subscribe(segmentObserver(urls, observer, preserve));
            }
        };
    }

    /**
     * Reports found true when the name came from the URL path or a successful response, and false
     * when the request failed or returned an error status. The callback runs synchronously when
     * the path gives a name, otherwise on OkHttp's callback thread.
     */
    public static void resolveFileName(OkHttpClient client, String link, FileNameCallback callback) {
        final Uri uri = Uri.parse(link);
        String name = LinkUtils.sanitizeFileName(uri.getLastPathSegment());

        if (TextUtils.isEmpty(name)) {
            // Fallback name from the URI, used on failure and as the base when the server sends no
            // filename.
            final String finalName = LinkUtils.fileNameFromUri(uri);
            try {
                client.newCall(new Request.Builder()
                        .addHeader("Range", "bytes=0-1")
                        .url(link)
                        .build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException ioe) {
                        notifyFallback(callback, finalName);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // Only status and headers are read below, and these stay available after
                        // the body is closed.
                        response.close();
                        if (response.isSuccessful()) {
                            String cderror = finalName;
                            String fileName = "";
                            String contentDisposition = response.header("Content-Disposition");
                            if (!TextUtils.isEmpty(contentDisposition)) {
                                String[] split = contentDisposition.split(";");
                                // The last part containing filename= wins, and File.getName keeps
                                // only its final path component, so filename=dir/a.mp4 yields
                                // a.mp4.
                                for (String part : split) {
                                    if (part.contains("filename=")) {
                                        // 9 is the length of "filename="
                                        fileName = new File(part.substring(part.indexOf("filename=") + 9)).getName();
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(fileName)) {
                                // Without a filename, the fallback name plus an extension from the
                                // content type is still reported as found.
                                String contentType = response.header("content-type");
                                String extension = LinkUtils.extensionFromContentType(contentType);
                                fileName = cderror + extension;
                            }
                            notifyFound(callback, fileName);
                        } else {
                            // Statuses outside 200 to 299 fall back to the URI-derived name.
                            notifyFallback(callback, finalName);
                        }
                    }
                });
            } catch (Exception e) {
                notifyFallback(callback, finalName);
            }
        } else {
            // Reports the sanitized last segment used for the emptiness check.
            notifyFound(callback, name);
        }
    }

    /**
     * Parses every entry with SegmentInfo.parse, then emits the whole list and completes; an entry
     * without BYTERANGE: throws, and Observable.create turns that into an error.
     */
    private static void collectSegments(String[] urls, ObservableEmitter<List<SegmentInfo>> observer) {
        List<SegmentInfo> list = new ArrayList<>();
        for (String localUrl : urls) {
            list.add(SegmentInfo.parse(localUrl));
        }
        observer.onNext(list);
        observer.onComplete();
    }

    /**
     * No probing happens: every entry is marked successful, with its range taken from the string.
     * Parsing runs on a new thread and results are delivered on another.
     */
    public static Observable<List<SegmentInfo>> loadSegments(String[] urls) {
        return (urls == null || urls.length == 0) ? Observable.just(new ArrayList<>()) :
                Observable.create((ObservableOnSubscribe<List<SegmentInfo>>) observer -> collectSegments(urls, observer))
                        .observeOn(io.reactivex.schedulers.Schedulers.newThread())
                        .subscribeOn(io.reactivex.schedulers.Schedulers.newThread());
    }

    /**
     * Counts every probe result, keeps only successful ones, and once the count reaches
     * urls.length emits the collected list. With preserve, results are keyed by their normalized
     * URL and rebuilt in input order, so a URL listed twice appears twice.
     */
    private static Observer<? super SegmentInfo> segmentObserver(String[] urls, Observer<? super List<SegmentInfo>> observer, boolean preserve) {
        return new BaseObserver() {
            CopyOnWriteArrayList<SegmentInfo> results = new CopyOnWriteArrayList<>();
            ConcurrentHashMap<String, SegmentInfo> resultsByUrl = new ConcurrentHashMap<>();
            private io.reactivex.disposables.Disposable disposable;
            private int count = 0;

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
                this.disposable = disposable;
                observer.onSubscribe(disposable);
            }

            public void onSegment(SegmentInfo model) {
                count++;
                if (model.getSuccess()) {
                    if (preserve) {
                        resultsByUrl.put(model.getUrl(), model);
                    } else {
                        results.add(model);
                    }
                }
                // Example: three URLs where one probe fails still finish after the third emission,
                // giving a list of two.
                if (count == urls.length) {
                    // Keep the input order when requested
                    if (preserve) {
                        for (String url : urls) {
                            String key = torrent.safe.watch.data.links.UrlHelper.normalizeUrl(url);
                            if (resultsByUrl.containsKey(key)) {
                                results.add(resultsByUrl.get(key));
                            }
                        }
                    }
                    // The list is emitted from the count here rather than from upstream
                    // completion.
                    onComplete();
                }
            }

            @Override
            public void onNext(Object obj) {
                onSegment((SegmentInfo) obj);
            }

            @Override
            public void onComplete() {
                // Upstream is disposed before the list is passed on, stopping any remaining probe
                // work.
                disposable.dispose();
                observer.onNext(results);
                observer.onComplete();
            }
        };
    }

    /**
     * Both notify helpers ignore a null callback.
     */
    private static void notifyFound(FileNameCallback callback, String finalName) {
        if (callback != null) {
            callback.onFileNameReady(finalName, true);
        }
    }

    private static void notifyFallback(FileNameCallback callback, String finalName) {
        if (callback != null) {
            callback.onFileNameReady(finalName, false);
        }
    }

    // Total size taken from the part after "/" in the Content-Range header
    static long parseTotalLength(Response response) {
        // Example: "bytes 0-1/52341" gives 52341; a null body, a missing header, no slash or a "*"
        // total gives 0.
        if (response.body() != null) {
            String range = response.header("Content-Range");
            if (range != null) {
                String[] split = range.split("/");
                if (split.length > 1) {
                    try {
                        return Long.parseLong(split[1]);
                    } catch (Exception ignore) {
                    }
                }
            }
        }
        return 0;
    }
}
