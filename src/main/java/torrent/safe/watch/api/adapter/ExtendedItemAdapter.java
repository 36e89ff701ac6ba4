/*
 * Adds the TorrentEntry fields on top of BaseItemAdapter's flat mapping: count, label, key, url
 * and a file list. serialize writes the base properties first and then appends these.
 * deserializeExtended reads the base fields first, then the extra ones. It has two fallbacks: one
 * fills piece sizes from a nested array and the other fills key and url from a nested object, each
 * only when the flat value is absent. Both fallbacks swallow every exception, so malformed nested
 * data leaves those fields unchanged instead of failing the whole parse.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentEntry;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.util.JsonFields;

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
    public JsonElement serialize(T item, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = (JsonObject) super.serialize(item, typeOfSrc, context);

        jsonObject.addProperty(countKey(), item.getCount());
        jsonObject.addProperty(StringTags.decode((Object) ""), item.getLabel());
        jsonObject.addProperty(TorrentState2.reverseMask(""), item.getKey());
        jsonObject.addProperty(StringTags.decode((Object) ""), item.getUrl());
        jsonObject.add(TorrentState2.reverseMask(""), context.serialize(item.getFiles()));

        return jsonObject;
    }

    /**
     * Subclasses name the count property; TvShowAdapter and MovieAdapter each choose their own.
     */
    abstract String countKey();

    public T deserializeExtended(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        // This is a direct call to BaseItemAdapter.deserializeItem. Subclasses that route
        // deserializeItem back here therefore do not recurse.
        T item = (T) super.deserializeItem(json, typeOfT, context);
        item.setCount(JsonFields.readOptionalString(jsonObject, countKey()));
        item.setLabel(JsonFields.readString(jsonObject, StringTags.decode((Object) "")));
        item.setFiles((String[]) context.deserialize(jsonObject.get(TorrentState2.reverseMask("")), String[].class));

        try {
            // This runs only when the flat piece-size array gave null. Each element must be an
            // object, and readInt receives 0 as its default. For example, three objects where only
            // the second carries the property give [0, n, 0]. An empty or missing array leaves
            // piece sizes null. A non-object element throws before setPieceSizes is called, so no
            // partial array is stored.
            if (item.getPieceSizes() == null) {
                JsonArray array = jsonObject.getAsJsonArray(StringTags.decode((Object) ""));
                if (array != null && array.size() > 0) {
                    Integer[] pieceSizes = new Integer[array.size()];
                    for (int c = 0; c < array.size(); c++) {
                        pieceSizes[c] = JsonFields.readInt((JsonObject) array.get(c), TorrentState2.reverseMask(""), 0);
                    }
                    item.setPieceSizes(pieceSizes);
                }
            }
        } catch (Exception e) {
        }

        item.setKey(JsonFields.readString(jsonObject, StringTags.decode((Object) "")));
        item.setUrl(JsonFields.readString(jsonObject, TorrentState2.reverseMask("")));

        // Without a key, take key and url from the first matching entry of the nested list.
        if (item.getKey() == null) {
            try {
                JsonObject nestedObject = jsonObject.getAsJsonObject(StringTags.decode((Object) ""));
                if (nestedObject != null) {
                    JsonArray nestedArray = nestedObject.getAsJsonArray(TorrentState2.reverseMask(""));
                    if (nestedArray != null && nestedArray.size() > 0) {
                        for (JsonElement element : nestedArray) {
                            // The first element whose property equals a decoded constant, ignoring
                            // case, supplies both key and url and ends the scan. If no element
                            // matches, key stays null.
                            if (StringTags.decode((Object) "").equalsIgnoreCase(JsonFields.readString((JsonObject) element, TorrentState2.reverseMask("")))) {
                                item.setKey(JsonFields.readString((JsonObject) element, StringTags.decode((Object) "")));
                                item.setUrl(JsonFields.readString((JsonObject) element, TorrentState2.reverseMask("")));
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
