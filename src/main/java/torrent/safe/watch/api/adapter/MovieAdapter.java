/*
 * Maps TorrentInfo items. The shared and extended fields come from ExtendedItemAdapter, and this
 * class adds a fallback that builds the file list from an array of objects when the flat list is
 * missing. Both deserializeItem and deserializeExtended are redirected to deserializeMovie, so the
 * fallback runs once whichever entry point Gson or a parent uses.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentInfo;
import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.metadata.KeyValue;
import torrent.safe.watch.util.JsonFields;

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
    public TorrentInfo deserializeItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeMovie(json, typeOfT, context);
    }

    @Override
    public TorrentInfo deserializeExtended(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeMovie(json, typeOfT, context);
    }

    public TorrentInfo deserializeMovie(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        // This direct super call reaches ExtendedItemAdapter's version, which calls
        // BaseItemAdapter.deserializeItem directly. Redirecting both methods here therefore causes
        // no loop.
        TorrentInfo torrentInfo = (TorrentInfo) super.deserializeExtended(json, typeOfT, context);

        try {
            // This runs only when no file list was read. Each array element must be an object and
            // contributes its string property, or the literal default when the property is absent.
            // For example, two elements where the second lacks the property give a two-entry array
            // with the default in the second slot. A non-object element throws; the exception is
            // swallowed and the files stay null.
            if (torrentInfo.getFiles() == null) {
                JsonArray array = jsonObject.getAsJsonArray(KeyValue.decode((Object) ""));
                if (array != null && array.size() > 0) {
                    String[] pieceSizes = new String[array.size()];
                    for (int c = 0; c < array.size(); c++) {
                        pieceSizes[c] = JsonFields.readStringOrDefault((JsonObject) array.get(c), ExtraHeaders.decode((Object) ""), "");
                    }
                    torrentInfo.setFiles(pieceSizes);
                }
            }
        } catch (Exception e) {
        }

        return torrentInfo;
    }

}
