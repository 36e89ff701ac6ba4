package torrent.safe.watch.api.adapter;

import com.google.c.h;
import com.google.c.i;
import com.google.c.k;
import com.google.c.n;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.util.JsonFieldReader;

public class MovieAdapter extends ExtendedItemAdapter<TorrentInfo> {

    private static final String firstKey = KeyValue.decode((Object) "");

    private static final String secondKey = ExtraHeaders.decode((Object) "");

    private static final String thirdKey = KeyValue.decode((Object) "");

    private static final String fourthKey = ExtraHeaders.decode((Object) "");

    private static final String fifthKey = KeyValue.decode((Object) "");

    @Override
    String countKey() {
        return ExtraHeaders.decode((Object) "");
    }

    @Override
    TorrentInfo createItem() {
        return createMovie();
    }

    TorrentInfo createMovie() {
        return new TorrentInfo();
    }

    @Override
    String nameKey() {
        return ExtraHeaders.decode((Object) "");
    }

    @Override
    String sizeTextKey() {
        return KeyValue.decode((Object) "");
    }

    @Override
    public TorrentInfo deserializeItem(k json, Type typeOfT, i context) {
        return deserializeMovie(json, typeOfT, context);
    }

    @Override
    public TorrentInfo deserializeExtended(k json, Type typeOfT, i context) {
        return deserializeMovie(json, typeOfT, context);
    }

    public TorrentInfo deserializeMovie(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        TorrentInfo torrentInfo = (TorrentInfo) super.deserializeExtended(json, typeOfT, context);

        try {
            if (torrentInfo.getFiles() == null) {
                h array = jsonObject.c(KeyValue.decode((Object) ""));
                if (array != null && array.a() > 0) {
                    String[] pieceSizes = new String[array.a()];
                    for (int c = 0; c < array.a(); c++) {
                        pieceSizes[c] = JsonFieldReader.readStringOrDefault((n) array.a(c), ExtraHeaders.decode((Object) ""), "");
                    }
                    torrentInfo.setFiles(pieceSizes);
                }
            }
        } catch (Exception e) {
        }

        return torrentInfo;
    }

}
