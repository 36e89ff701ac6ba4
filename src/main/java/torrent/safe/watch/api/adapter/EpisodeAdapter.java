/*
 * Extends the TV-show mapping to episodes. createTvShow yields a TorrentProgress, so the inherited
 * TvShowAdapter read path fills the shared and extended fields, and this class then adds the
 * position. Its own size-text and hash property names reach BaseItemAdapter's serialize and
 * deserializeItem through the overridden key methods.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.data.model.SeedFlag;
import torrent.safe.watch.data.model.TorrentState2;
import torrent.safe.watch.util.JsonFields;

public class EpisodeAdapter extends TvShowAdapter {

    private static final String firstKey = SeedFlag.decode("");

    private static final String secondKey = TorrentState2.reverseMask("");

    private static final String thirdKey = SeedFlag.decode("");

    @Override
    public TorrentDetails deserializeExtended(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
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
    public TorrentDetails deserializeTvShow(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        // The parent chain ends in ExtendedItemAdapter through direct super calls, so this
        // override is entered once per element, with no loop.
        TorrentDetails show = super.deserializeTvShow(json, typeOfT, context);
        // The check passes whenever createTvShow is left as it is here, because the instance comes
        // from it. The position is read as a long.
        if (show instanceof TorrentProgress) {
            ((TorrentProgress) show).setPosition(JsonFields.readLong(jsonObject, SeedFlag.decode("")));
        }

        return show;
    }

    @Override
    public JsonElement serialize(TorrentDetails item, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = (JsonObject) super.serialize(item, typeOfSrc, context);

        if (item instanceof TorrentProgress) {
            // The position is appended after every inherited property has been written.
            jsonObject.addProperty(TorrentState2.reverseMask(""), ((TorrentProgress) item).getPosition());
        }

        return jsonObject;
    }

}
