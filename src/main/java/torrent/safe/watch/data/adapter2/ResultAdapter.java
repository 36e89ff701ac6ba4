/*
 * Converts TrackerInfo to and from a flat JSON object holding url, name and hash values. serialize
 * writes the three getters. deserialize passes to readResult, which builds a new TrackerInfo and
 * fills it from JsonFields.readString. Property names come from ConnectionInfo.decode and
 * TorrentInfo.decode, called again at each use.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.state.ConnectionInfo;
import torrent.safe.watch.data.torrent_downloader.TorrentInfo;
import torrent.safe.watch.data.engine.tracker.TrackerInfo;
import torrent.safe.watch.util.JsonFields;

public final class ResultAdapter implements JsonDeserializer, JsonSerializer<TrackerInfo> {

    private static final String urlKey = ConnectionInfo.decode((Object) "");
    private static final String nameKey = TorrentInfo.decode("");
    private static final String hashKey = ConnectionInfo.decode((Object) "");

    @Override
    public JsonElement serialize(TrackerInfo src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // A null getter result is stored as JsonNull by addProperty, so all three names are
        // written.
        jsonObject.addProperty(ConnectionInfo.decode((Object) ""), src.getUrl());
        jsonObject.addProperty(TorrentInfo.decode(""), src.getName());
        jsonObject.addProperty(ConnectionInfo.decode((Object) ""), src.getHash());
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Delegates without changes. typeOfT and context are passed on but are not needed to build
        // the result.
        return readResult(json, typeOfT, context);
    }

    public TrackerInfo readResult(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-object element makes this cast throw ClassCastException before any setter runs.
        JsonObject jsonObject = (JsonObject) json;
        TrackerInfo result = new TrackerInfo();
        result.setUrl(JsonFields.readString(jsonObject, TorrentInfo.decode("")));
        result.setName(JsonFields.readString(jsonObject, ConnectionInfo.decode((Object) "")));
        result.setHash(JsonFields.readString(jsonObject, TorrentInfo.decode("")));
        return result;
    }
}
