package torrent.safe.watch.api.adapter;

import c.c.q;

import f.c.s;
import f.c.t;

import torrent.safe.watch.model.FileHolder;
import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.model.TorrentList;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.data.model.ExtraHeaders;

public interface CatalogService {

    String decodedValue = ExtraHeaders.decode((Object) "");

    @f.c.f_2(a = "3/search/movie?page=1&api_key=YOUR_API_KEY")
    q<TorrentList> searchMovies(@t(a = "language") String language, @t(a = "query") String query);

    @f.c.f_2(a = "3/movie/{movie_id}?api_key=YOUR_API_KEY&append_to_response=videos")
    q<TorrentInfo> fetchMovie(@s(a = "movie_id") long torrentId, @t(a = "language") String language);

    @f.c.f_2(a = "3/tv/{tv_id}?api_key=YOUR_API_KEY&append_to_response=videos")
    q<TorrentDetails> fetchTvShow(@s(a = "tv_id") long torrentId, @t(a = "language") String language);

    @f.c.f_2(a = "3/tv/{tv_id}/season/{season_number}?api_key=YOUR_API_KEY")
    q<TorrentSegments> fetchSeason(@s(a = "tv_id") long torrentId, @s(a = "season_number") long season, @t(a = "language") String language);

    @f.c.f_2(a = "3/tv/{tv_id}/season/{season_number}/episode/{episode_number}?api_key=YOUR_API_KEY")
    q<TorrentProgress> fetchEpisode(@s(a = "tv_id") long torrentId, @s(a = "season_number") long season, @s(a = "episode_number") long episode, @t(a = "language") String language);

    @f.c.f_2(a = "")
    q<FileHolder> searchMulti(@t(a = "language") String language, @t(a = "query") String query);

}
