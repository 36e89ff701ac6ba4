/*
 * Declares the Retrofit endpoints for catalog data, each returning an RxJava Observable of a model
 * class that AdapterRegistry pairs with an adapter. The path placeholders are filled from the long
 * ids, and language and query are sent as query parameters.
 */
package torrent.safe.watch.api.adapter;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import torrent.safe.watch.model.FileHolder;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentList;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.data.model.ExtraHeaders;

public interface CatalogService {

    String decodedValue = ExtraHeaders.decode((Object) "");

    /**
     * Only the first page of results is requested. The reply is a TorrentList, whose items are
     * read as TorrentFile elements.
     */
    @GET("3/search/movie?page=1&api_key=YOUR_API_KEY")
    Observable<TorrentList> searchMovies(@Query("language") String language, @Query("query") String query);

    @GET("3/movie/{movie_id}?api_key=YOUR_API_KEY&append_to_response=videos")
    Observable<TorrentInfo> fetchMovie(@Path("movie_id") long torrentId, @Query("language") String language);

    @GET("3/tv/{tv_id}?api_key=YOUR_API_KEY&append_to_response=videos")
    Observable<TorrentDetails> fetchTvShow(@Path("tv_id") long torrentId, @Query("language") String language);

    /**
     * Season and episode are path segments, so an episode lookup needs the show id, the season and
     * the episode together. The season reply maps to TorrentSegments, which holds TorrentProgress
     * episodes.
     */
    @GET("3/tv/{tv_id}/season/{season_number}?api_key=YOUR_API_KEY")
    Observable<TorrentSegments> fetchSeason(@Path("tv_id") long torrentId, @Path("season_number") long season, @Query("language") String language);

    @GET("3/tv/{tv_id}/season/{season_number}/episode/{episode_number}?api_key=YOUR_API_KEY")
    Observable<TorrentProgress> fetchEpisode(@Path("tv_id") long torrentId, @Path("season_number") long season, @Path("episode_number") long episode, @Query("language") String language);

    @GET("")
    Observable<FileHolder> searchMulti(@Query("language") String language, @Query("query") String query);

}
