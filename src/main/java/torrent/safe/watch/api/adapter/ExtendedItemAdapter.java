package torrent.safe.watch.api.adapter;

import com.google.c.h;
import com.google.c.i;
import com.google.c.k;
import com.google.c.n;
import com.google.c.r;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentEntry;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.util.JsonFieldReader;

public abstract class ExtendedItemAdapter<T extends TorrentEntry> extends BaseItemAdapter<T> {

    private static final String firstKey = StringTags.decode((Object) "");

    private static final String secondKey = TorrentState2.reverseMask("");

    private static final String thirdKey = StringTags.decode((Object) "");

    private static final String fourthKey = TorrentState2.reverseMask("");

    private static final String fifthKey = StringTags.decode((Object) "");

    private static final String sixthKey = TorrentState2.reverseMask("");

    private static final String seventhKey = StringTags.decode((Object) "");

    private static final String eighthKey = TorrentState2.reverseMask("");

    private static final String ninthKey = StringTags.decode((Object) "");

    private static final String tenthKey = TorrentState2.reverseMask("");

    private static final String eleventhKey = StringTags.decode((Object) "");

    private static final String twelfthKey = TorrentState2.reverseMask("");

    @Override
    public k a(T item, Type typeOfSrc, r context) {
        n jsonObject = (n) super.a(item, typeOfSrc, context);

        jsonObject.a(countKey(), item.getCount());
        jsonObject.a(StringTags.decode((Object) ""), item.getLabel());
        jsonObject.a(TorrentState2.reverseMask(""), item.getKey());
        jsonObject.a(StringTags.decode((Object) ""), item.getUrl());
        jsonObject.a(TorrentState2.reverseMask(""), context.a(item.getFiles()));

        return jsonObject;
    }

    abstract String countKey();

    public T deserializeExtended(k json, Type typeOfT, i context) {
        n jsonObject = (n) json;
        T item = (T) super.deserializeItem(json, typeOfT, context);
        item.setLabel(JsonFieldReader.readOptionalString(jsonObject, countKey()));
        item.setLabel(JsonFieldReader.readString(jsonObject, StringTags.decode((Object) "")));
        item.setFiles((String[]) context.a(jsonObject.b(TorrentState2.reverseMask("")), String[].class));

        try {
            if (item.getPieceSizes() == null) {
                h array = jsonObject.c(StringTags.decode((Object) ""));
                if (array != null && array.a() > 0) {
                    Integer[] pieceSizes = new Integer[array.a()];
                    for (int c = 0; c < array.a(); c++) {
                        pieceSizes[c] = JsonFieldReader.readInt((n) array.a(c), TorrentState2.reverseMask(""), 0);
                    }
                    item.setPieceSizes(pieceSizes);
                }
            }
        } catch (Exception e) {
        }

        item.setKey(JsonFieldReader.readString(jsonObject, StringTags.decode((Object) "")));
        item.setUrl(JsonFieldReader.readString(jsonObject, TorrentState2.reverseMask("")));

        // Without a key, take key and url from the first matching entry of the nested list.
        if (item.getKey() == null) {
            try {
                n nestedObject = jsonObject.d(StringTags.decode((Object) ""));
                if (nestedObject != null) {
                    h nestedArray = nestedObject.c(TorrentState2.reverseMask(""));
                    if (nestedArray != null && nestedArray.a() > 0) {
                        for (k element : nestedArray) {
                            if (StringTags.decode((Object) "").equalsIgnoreCase(JsonFieldReader.readString((n) element, TorrentState2.reverseMask("")))) {
                                item.setKey(JsonFieldReader.readString((n) element, StringTags.decode((Object) "")));
                                item.setUrl(JsonFieldReader.readString((n) element, TorrentState2.reverseMask("")));
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return item;
    }

}
