package torrent.safe.watch.api.adapter;

import com.google.c.h;
import com.google.c.i;
import com.google.c.k;
import com.google.c.n;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.ui.SwitchStateHolder;

public class TvShowAdapter extends ExtendedItemAdapter<TorrentDetails> {

    private static final String firstKey = SwitchStateHolder.xorText("");

    private static final String secondKey = AuthToken2.decode((Object) "");

    private static final String thirdKey = SwitchStateHolder.xorText("");

    @Override
    TorrentDetails createItem() {
        return createTvShow();
    }

    TorrentDetails createTvShow() {
        return new TorrentDetails();
    }

    @Override
    String countKey() {
        return SwitchStateHolder.xorText("");
    }

    @Override
    String nameKey() {
        return AuthToken2.decode((Object) "");
    }

    @Override
    String sizeTextKey() {
        return AuthToken2.decode((Object) "");
    }

    @Override
    public TorrentDetails deserializeItem(k json, Type typeOfT, i context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    @Override
    public TorrentDetails deserializeExtended(k json, Type typeOfT, i context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    public TorrentDetails deserializeTvShow(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        TorrentDetails torrent2 = super.deserializeExtended(json, typeOfT, context);

        try {
            h array = jsonObject.c(SwitchStateHolder.xorText(""));
            if (array != null && array.a() > 0) {
                torrent2.setSeasons(array.a(0).g());
            }
        } catch (Exception e) {
        }

        return torrent2;
    }

}
