/*
 * Runs a loop of up to attempts page requests on a thread of its own, each bounded by the call
 * time-out, and reports every try to FetchCallbacks. The first successful answer is scanned with
 * regexes. Its title, image and video go to InfoCallback, and a video link that is found is also
 * kept for getLink and passed to LinkCallback. cancel() only stops further tries, or stops
 * delivery once the current page has been parsed; it does not abort a request in flight. All
 * callbacks run on the fetcher's thread.
 */
package torrent.safe.watch;

import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import torrent.safe.watch.data.SourceProvider;

/**
 * Looks a web page over for the media it offers: its title, its backdrop image and the link of its
 * video (the page's Open Graph tags, else its first video source). Tries up to the given number of
 * times, each within the time-out, on a thread of its own, and reports each try.
 */
public final class MetadataFetcher {

    /**
     * Matches og:title, og:image, og:video and og:video:url tags only when property or name comes
     * before content. Group 1 is the kind and group 2 the content.
     */
    private static final Pattern META = Pattern.compile("<meta[^>]+(?:property|name)=[\"']og:(title|image|video(?::url)?)[\"'][^>]*content=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>([^<]*)</title>", Pattern.CASE_INSENSITIVE);
    /**
     * The first src of a video or source tag, used only when no og:video tag was found.
     */
    private static final Pattern VIDEO = Pattern.compile("<(?:video|source)[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private final String url;
    private final InfoCallback onInfo;
    private final LinkCallback onLink;
    private final long timeout;
    private final int attempts;
    private final FetchCallbacks callbacks;
    private volatile boolean cancelled;
    /**
     * Volatile so that getLink on another thread sees what the fetch thread wrote. It stays null
     * until a video link is found.
     */
    private volatile String link;

    private MetadataFetcher(String url, InfoCallback onInfo, LinkCallback onLink, long timeout, int attempts, FetchCallbacks callbacks) {
        this.url = url;
        this.onInfo = onInfo;
        this.onLink = onLink;
        this.timeout = timeout;
        this.attempts = attempts;
        this.callbacks = callbacks;
    }

    public static MetadataFetcher create(ViewGroup root, String url, InfoCallback onInfo, LinkCallback onLink, String metadataKey,
                                         String path, long timeout, int attempts, FetchCallbacks callbacks, String extra) {
        return new MetadataFetcher(url, onInfo, onLink, timeout, attempts, callbacks);
    }

    public void start() {
        new Thread(this::run, MetadataFetcher.class.getSimpleName()).start();
    }

    public void cancel() {
        cancelled = true;
    }

    public String getLink() {
        return link;
    }

    private void run() {
        // A copy of the shared client with a whole-call time-out in milliseconds. If attempts is 0
        // or less, no request is made and no callback fires.
        OkHttpClient client = SourceProvider.getInstance().newBuilder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        for (int attempt = 1; attempt <= attempts && !cancelled; attempt++) {
            callbacks.onProgress("page", attempt, attempts);
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                callbacks.onCode(response.code());
                // A non-2xx answer counts as a failed try. The loop moves on with no message, so
                // only onCode reports it.
                if (!response.isSuccessful() || response.body() == null) {
                    continue;
                }
                String page = response.body().string();
                String title = null, image = null, video = null;
                Matcher meta = META.matcher(page);
                // The first tag of each kind wins, and both og:video and og:video:url fill video.
                // Example: a page with og:video:url before og:video keeps the :url value.
                while (meta.find()) {
                    String kind = meta.group(1).toLowerCase();
                    if (kind.equals("title") && title == null) title = meta.group(2);
                    else if (kind.equals("image") && image == null) image = meta.group(2);
                    else if (kind.startsWith("video") && video == null) video = meta.group(2);
                }
                if (title == null) {
                    Matcher m = TITLE.matcher(page);
                    if (m.find()) title = m.group(1).trim();
                }
                if (video == null) {
                    Matcher m = VIDEO.matcher(page);
                    if (m.find()) video = m.group(1);
                }
                // Checked after parsing, so a fetch cancelled while its request was running
                // delivers nothing.
                if (cancelled) {
                    return;
                }
                onInfo.onInfo(title, image, video);
                if (video != null) {
                    link = video;
                    onLink.onLink(video);
                }
                // One successful page ends the loop, even if it held neither a title nor a video.
                return;
            } catch (Exception e) {
                // Lands here on network errors, time-outs and exceptions thrown by onInfo or
                // onLink, and each starts the next try. String.valueOf turns a null message into
                // "null".
                callbacks.onMessage(String.valueOf(e.getMessage()));
            }
        }
    }

    public interface InfoCallback {
        void onInfo(String filename, String backdrop, String url);
    }

    public interface LinkCallback {
        void onLink(String link);
    }
}
