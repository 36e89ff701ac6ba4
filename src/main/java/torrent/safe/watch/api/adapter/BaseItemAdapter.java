package torrent.safe.watch.api.adapter;

import com.google.c.i;
import com.google.c.j;
import com.google.c.k;
import com.google.c.n;
import com.google.c.r;
import com.google.c.s;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdBase;
import torrent.safe.watch.model.TorrentMetadata;
import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.util.JsonFieldReader;

public abstract class BaseItemAdapter<T extends TorrentMetadata> implements j, s<T> {

    private static final String firstKey = AdBase.decode("");

    private static final String secondKey = NameComparator.decode("");

    private static final String thirdKey = AdBase.decode("");

    private static final String fourthKey = NameComparator.decode("");

    private static final String fifthKey = AdBase.decode("");

    private static final String sixthKey = NameComparator.decode("");

    abstract T createItem();

    abstract String nameKey();

    abstract String sizeTextKey();

    @Override
    public k a(T item, Type typeOfSrc, r context) {
        n jsonObject = new n();

        jsonObject.a(AdBase.decode(""), item.getSizeBytes());
        jsonObject.a(NameComparator.decode(""), item.getProgress());
        jsonObject.a(nameKey(), item.getName());
        jsonObject.a(sizeTextKey(), item.getSizeText());
        jsonObject.a(AdBase.decode(""), context.a(item.getPieceSizes()));
        jsonObject.a(NameComparator.decode(""), item.getPath());
        jsonObject.a(hashKey(), item.getTracker());
        jsonObject.a(AdBase.decode(""), item.getTracker2());

        return jsonObject;
    }

    String hashKey() {
        return NameComparator.decode("");
    }

    @Override
    public Object a(k json, Type typeOfT, i context) {
        return deserializeItem(json, typeOfT, context);
    }

    public T deserializeItem(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        T item = createItem();

        item.setSizeBytes(JsonFieldReader.readLong(jsonObject, AdBase.decode("")));
        item.setProgress(JsonFieldReader.readFloat(jsonObject, NameComparator.decode("")));
        item.setName(JsonFieldReader.readString(jsonObject, nameKey()));
        item.setSizeText(JsonFieldReader.readString(jsonObject, sizeTextKey()));
        item.setPieceSizes((Integer[]) context.a(jsonObject.b(AdBase.decode("")), Integer[].class));
        item.setPath(JsonFieldReader.readString(jsonObject, NameComparator.decode("")));
        item.setHash(JsonFieldReader.readString(jsonObject, hashKey()));
        item.setTracker(JsonFieldReader.readString(jsonObject, AdBase.decode("")));

        return item;
    }

}
