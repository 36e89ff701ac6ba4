/*
 * Each catalogue call of CatalogService is wrapped in Observable.defer, so the Retrofit service is
 * built when the first call is subscribed. If the build throws, the error reaches that
 * subscriber's onError, and the next subscription tries again. The call adapter is made with
 * Schedulers.io, so the HTTP calls subscribe on io threads without the caller asking.
 */
package torrent.safe.watch.cache;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import torrent.safe.watch.api.adapter.CatalogService;
import torrent.safe.watch.model.FileHolder;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentList;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;

/**
 * The movie and TV-show catalogue over its web API (CatalogService), in the language given with each call.
 * The service is made on first use, so a base URL the API cannot take fails the calls, not the app's start.
 */
public class TvShowSearchPresenter {

    private final Gson gson;
    private final OkHttpClient client;
    private final String baseUrl;
    private CatalogService service;

    public TvShowSearchPresenter(Gson gson, OkHttpClient client, String baseUrl) {
        this.gson = gson;
        this.client = client;
        this.baseUrl = baseUrl;
    }

    /**
     * Synchronized so that two first subscriptions on different threads cannot build two services.
     * After the first build it just returns the field.
     */
    private synchronized CatalogService service() {
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(CatalogService.class);
        }
        return service;
    }

    public Observable<TorrentInfo> fetchMovie(String language, long id) {
        // The public methods take the language first and move it into each service method's own
        // argument order: fetchMovie(language, id) calls fetchMovie(id, language).
        return Observable.defer(() -> service().fetchMovie(id, language));
    }

    public Observable<TorrentDetails> fetchShow(String language, long id) {
        return Observable.defer(() -> service().fetchTvShow(id, language));
    }

    public Observable<TorrentSegments> fetchSeason(String language, long showId, long season) {
        return Observable.defer(() -> service().fetchSeason(showId, season, language));
    }

    public Observable<TorrentProgress> fetchEpisode(String language, long showId, long season, long episode) {
        return Observable.defer(() -> service().fetchEpisode(showId, season, episode, language));
    }

    /**
     * fetchSeasonList goes to searchMulti and fetchMediaItem goes to searchMovies; both pass the
     * language before the query.
     */
    public Observable<FileHolder> fetchSeasonList(String language, String query) {
        return Observable.defer(() -> service().searchMulti(language, query));
    }

    public Observable<TorrentList> fetchMediaItem(String language, String query) {
        return Observable.defer(() -> service().searchMovies(language, query));
    }
}
