/*
 * Talks to the back end through three Retrofit services, each built on first use and then cached:
 * a plain GET for arbitrary links, SessionApi and LinksApi. Every public call wraps its work in
 * defer, so the JSON body and the service are made only on subscribe. A failure while building a
 * service therefore reaches the subscriber as an error rather than being thrown. The RxJava
 * adapter is created with the io scheduler, so requests subscribe there. Bodies read as text are
 * fully consumed and closed by OkHttp's string call.
 */
package torrent.safe.watch.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import torrent.safe.watch.crypt.NativeCrypt;
import torrent.safe.watch.data.adapter.CacheEntry;
import torrent.safe.watch.data.adapter.IntroConfig;
import torrent.safe.watch.data.adapter.SessionApi;
import torrent.safe.watch.data.adapter.LinksApi;
import torrent.safe.watch.data.store.StoredItem;

/**
 * The app's back-end API. Its service is made on first use, so a base URL that the API cannot take fails the
 * calls, not the app's start.
 */
public class TorrentRepository implements DataSource {

    /**
     * A single GET whose whole path comes from the argument: Retrofit uses an absolute link as is
     * and resolves a relative one against the base URL.
     */
    interface Api {
        @GET
        Observable<ResponseBody> get(@Url String url);
    }

    private final Gson gson;
    private final OkHttpClient client;
    private final String baseUrl;
    private Api api;
    private SessionApi sessionApi;
    private LinksApi linksApi;

    public TorrentRepository(ClientInfo clientInfo, NativeCrypt crypt, Gson gson, OkHttpClient client, String baseUrl, Context context) {
        this.gson = gson;
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /**
     * Synchronized so two first calls cannot build two services. Retrofit's builder throws for a
     * base URL it cannot parse or one without a trailing slash, and that throw happens here,
     * inside the deferred call.
     */
    private synchronized Api api() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(Api.class);
        }
        return api;
    }

    /**
     * Builds a fresh Retrofit on every call, with the same settings as api(). Only the cached
     * getters below call it, so each service type is made once.
     */
    private synchronized <T> T service(Class<T> type) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(type);
    }

    /**
     * The nested call into the also-synchronized service() re-enters the same monitor, so it
     * cannot deadlock.
     */
    private synchronized SessionApi sessionApi() {
        if (sessionApi == null) {
            sessionApi = service(SessionApi.class);
        }
        return sessionApi;
    }

    private synchronized LinksApi linksApi() {
        if (linksApi == null) {
            linksApi = service(LinksApi.class);
        }
        return linksApi;
    }

    // Sends a feedback the user wrote (FeedbackSubmitWorker).
    public Completable submitFeedback(int id, String message) {
        // The body is {"id": id, "message": message}, built at subscribe time, so every
        // resubscription sends a new request.
        return Completable.defer(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("id", id);
            body.addProperty("message", message);
            return sessionApi().postFeedback(body);
        });
    }

    // Sends the purchases the billing providers found ("subscribe").
    public Completable postSubscribe(List<StoredItem> items) {
        return Completable.defer(() -> {
            JsonObject body = new JsonObject();
            // toJsonTree puts the StoredItem fields under items as a JSON array, not as a quoted
            // string.
            body.add("items", gson.toJsonTree(items));
            return sessionApi().postSubscribe(body);
        });
    }

    @Override
    public Completable saveCacheEntry(CacheEntry entry) {
        // getAsJsonObject throws if the entry does not serialise to an object, as with a null
        // entry; inside defer that becomes the Completable's error.
        return Completable.defer(() -> linksApi().postSetCache(gson.toJsonTree(entry).getAsJsonObject()));
    }

    @Override
    public Observable<List<CacheEntry>> loadCache(String key) {
        return Observable.defer(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("key", key);
            return linksApi().getCache(body);
        });
    }

    @Override
    public Observable<IntroConfig> loadIntroConfig(String configId, String configType) {
        return Observable.defer(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("id", configId);
            body.addProperty("type", configType);
            return linksApi().getIntroConfig(body);
        });
    }

    @Override
    public Observable<String> loadParam(String name) {
        return Observable.defer(() -> {
            JsonObject body = new JsonObject();
            body.addProperty("name", name);
            return linksApi().getLinks(body);
        }).map(ResponseBody::string);
    }

    // The text of the file at the given link.
    public Observable<String> fetchFileContent(String url) {
        return Observable.defer(() -> api().get(url)).map(ResponseBody::string);
    }

    // The content of the torrent file at the given link, one char per byte (ISO-8859-1).
    public Observable<String> fetchTorrent(String url) {
        return Observable.defer(() -> api().get(url))
                .map(body -> new String(body.bytes(), StandardCharsets.ISO_8859_1));
    }

    // The remote config ("config"), asked for with the app's usage stats.
    public Observable<torrent.safe.watch.data.model.TorrentDetails> fetchConfig() {
        return Observable.defer(() -> {
            JsonObject body = new JsonObject();
            // The stats are gathered when the request is subscribed, not when fetchConfig is
            // called.
            body.add("stats", SessionHolder.buildStats());
            return sessionApi().postConfig(body);
        });
    }

    // The VPN user info ("user").
    public Observable<torrent.safe.watch.data.engine.tracker.TrackerInfo> fetchUser() {
        // The request body is an empty JSON object.
        return Observable.defer(() -> sessionApi().getUser(new JsonObject()));
    }
}
