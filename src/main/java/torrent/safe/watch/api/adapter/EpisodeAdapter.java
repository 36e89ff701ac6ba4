package torrent.safe.watch.api.adapter;

import com.google.c.i;
import com.google.c.k;
import com.google.c.n;
import com.google.c.r;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.util.JsonFieldReader;

public class EpisodeAdapter extends TvShowAdapter {

    private static final String firstKey = SeedFlag.decode("");

    private static final String secondKey = TorrentState2.reverseMask("");

    private static final String thirdKey = SeedFlag.decode("");

    @Override
    public TorrentDetails deserializeExtended(k json, Type typeOfT, i context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    @Override
    TorrentDetails createTvShow() {
        return new TorrentProgress();
    }

    @Override
    String sizeTextKey() {
        return SeedFlag.decode("");
    }

    @Override
    String hashKey() {
        return TorrentState2.reverseMask("");
    }

    @Override
    public TorrentDetails deserializeTvShow(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        TorrentDetails show = super.deserializeTvShow(json, typeOfT, context);
        if (show instanceof TorrentProgress) {
            ((TorrentProgress) show).setPosition(JsonFieldReader.readLong(jsonObject, SeedFlag.decode("")));
        }

        return show;
    }

    @Override
    public k a(TorrentDetails item, Type typeOfSrc, r context) {
        n jsonObject = (n) super.a(item, typeOfSrc, context);

        if (item instanceof TorrentProgress) {
            jsonObject.a(TorrentState2.reverseMask(""), ((TorrentProgress) item).getPosition());
        }

        return jsonObject;
    }

}
