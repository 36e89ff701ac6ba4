/*
 * Maps TorrentDetails shows through ExtendedItemAdapter and adds a seasons value. createItem
 * delegates to createTvShow, so SeasonAdapter and EpisodeAdapter can substitute their subclasses
 * and still reuse this read path. deserializeItem and deserializeExtended both lead into
 * deserializeTvShow, which those subclasses extend.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
    public TorrentDetails deserializeItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    @Override
    public TorrentDetails deserializeExtended(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    public TorrentDetails deserializeTvShow(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        // The direct super call avoids re-entering the overridden deserializeExtended, which
        // points back to this method.
        TorrentDetails torrent2 = super.deserializeExtended(json, typeOfT, context);

        try {
            // Only the first array element is used, read as an int; for example, [3, 5] sets
            // seasons to 3. An empty or missing array leaves seasons unset. A non-numeric first
            // element, or a property that is not an array, throws, and the exception is swallowed.
            JsonArray array = jsonObject.getAsJsonArray(SwitchStateHolder.xorText(""));
            if (array != null && array.size() > 0) {
                torrent2.setSeasons(array.get(0).getAsInt());
            }
        } catch (Exception e) {
        }

        return torrent2;
    }

}
