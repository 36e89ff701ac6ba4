/*
 * Maps TorrentSegments seasons. createTvShow returns a TorrentSegments, the inherited
 * TvShowAdapter path fills the show fields, and this class reads and writes the episode array as
 * TorrentProgress elements. Of the property names, it overrides only the size-text key and keeps
 * TvShowAdapter's name and count keys.
 */
package torrent.safe.watch.api.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

import torrent.safe.watch.model.TorrentDetails;
import torrent.safe.watch.model.TorrentProgress;
import torrent.safe.watch.model.TorrentSegments;
import torrent.safe.watch.data.torrent_downloader.fetch.NetworkUtils;
import torrent.safe.watch.text.MessageText;

public class SeasonAdapter extends TvShowAdapter {

    private static final String firstKey = MessageText.decode("");

    private static final String secondKey = NetworkUtils.decodeString("");

    @Override
    public JsonElement serialize(TorrentDetails item, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = (JsonObject) super.serialize(item, typeOfSrc, context);

        if (item instanceof TorrentSegments) {
            jsonObject.add(MessageText.decode(""), context.serialize(((TorrentSegments) item).getSegments()));
        }

        return jsonObject;
    }

    @Override
    public TorrentDetails deserializeExtended(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return deserializeTvShow(json, typeOfT, context);
    }

    @Override
    TorrentDetails createTvShow() {
        return new TorrentSegments();
    }

    @Override
    String sizeTextKey() {
        return NetworkUtils.decodeString("");
    }

    @Override
    public TorrentDetails deserializeTvShow(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        // The parent pass runs first, so the base, extended and seasons fields are set before the
        // episodes are attached.
        TorrentDetails season2 = super.deserializeTvShow(json, typeOfT, context);

        if (season2 instanceof TorrentSegments) {
            ((TorrentSegments) season2).setSegments((TorrentProgress[]) context.deserialize(jsonObject.get(MessageText.decode("")), TorrentProgress[].class));
        }

        return season2;
    }

}
