package torrent.safe.watch.api.adapter;

import com.google.c.i;
import com.google.c.j;
import com.google.c.k;
import com.google.c.n;
import com.google.c.r;
import com.google.c.s;

import java.lang.reflect.Type;

import torrent.safe.watch.model.ItemHolder;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.ui.player.PlayerStrings;

public abstract class ResultsListAdapter<X extends TorrentMetadata, T extends ItemHolder<X>> implements j, s<T> {

    private static final String decodedKey = PlayerStrings.unscramble("");

    @Override
    public k a(T src, Type typeOfSrc, r context) {
        n jsonObject = new n();

        jsonObject.a(TorrentRecord.reverseMask(""), context.a(src.getItems()));

        return jsonObject;
    }

    @Override
    public Object a(k json, Type typeOfT, i context) {
        return deserializeList(json, typeOfT, context);
    }

    abstract Type elementType();

    abstract T createList();

    public T deserializeList(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        T results = createList();

        results.setItems((X[]) context.a(jsonObject.b(TorrentRecord.reverseMask("")), elementType()));

        return results;
    }

}
