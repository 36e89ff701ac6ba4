package torrent.safe.watch.api.adapter;

import com.google.c.i;
import com.google.c.k;
import com.google.c.n;
import com.google.c.r;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.text.MessageText;

public class SeasonAdapter extends TvShowAdapter {

    private static final String firstKey = MessageText.decode("");

    private static final String secondKey = NetworkUtils.decodeString("");

    @Override
    public k a(TorrentDetails item, Type typeOfSrc, r context) {
        n jsonObject = (n) super.a(item, typeOfSrc, context);

        if (item instanceof TorrentSegments) {
            jsonObject.a(MessageText.decode(""), context.a(((TorrentSegments) item).getSegments()));
        }

        return jsonObject;
    }

    @Override
    public TorrentDetails deserializeExtended(k json, Type typeOfT, i context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    @Override
    TorrentDetails createTvShow() {
        return new TorrentSegments();
    }

    @Override
    String sizeTextKey() {
        return NetworkUtils.decodeString("");
    }

    @Override
    public TorrentDetails deserializeTvShow(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        TorrentDetails season2 = super.deserializeTvShow(json, typeOfT, context);

        if (season2 instanceof TorrentSegments) {
            ((TorrentSegments) season2).setSegments((TorrentProgress[]) context.a(jsonObject.b(MessageText.decode("")), TorrentProgress[].class));
        }

        return season2;
    }

}
