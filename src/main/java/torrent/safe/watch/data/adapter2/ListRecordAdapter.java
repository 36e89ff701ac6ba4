/*
 * Serializes TorrentMeta to a JSON object holding four properties that are read back as strings,
 * plus a nested files array, and reads it back. serialize gives the String[] of files to the Gson
 * context, which produces a JsonArray. readListRecord, reached through deserialize, asks the
 * context for a String[] from that property and reads the other values through JsonFields. Names
 * come from Stamp.xorChars and ExtraHeaders.decode calls made at each use.
 */
package torrent.safe.watch.data.adapter2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.ExtraHeaders;
import torrent.safe.watch.data.metadata.TorrentMeta;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.util.JsonFields;

public final class ListRecordAdapter implements JsonDeserializer, JsonSerializer<TorrentMeta> {

    private static final String commentKey = Stamp.xorChars("");
    private static final String filesKey = ExtraHeaders.decode((Object) "");
    private static final String hashKey = Stamp.xorChars("");
    private static final String createdByKey = ExtraHeaders.decode((Object) "");
    private static final String announceKey = Stamp.xorChars("");

    @Override
    public JsonElement serialize(TorrentMeta src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(Stamp.xorChars(""), src.getComment());
        // A null files array becomes JsonNull through the context, so the property is still
        // written. An array such as {"a","b"} becomes a two-element JsonArray.
        jsonObject.add(ExtraHeaders.decode((Object) ""), context.serialize(src.getFiles()));
        jsonObject.addProperty(Stamp.xorChars(""), src.getHash());
        jsonObject.addProperty(ExtraHeaders.decode((Object) ""), src.getCreatedBy());
        jsonObject.addProperty(Stamp.xorChars(""), src.getAnnounce());
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return readListRecord(json, typeOfT, context);
    }

    public TorrentMeta readListRecord(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Anything but a JsonObject makes this cast throw ClassCastException.
        JsonObject jsonObject = (JsonObject) json;
        TorrentMeta torrentList = new TorrentMeta();
        torrentList.setComment(JsonFields.readString(jsonObject, ExtraHeaders.decode((Object) "")));
        // A JsonArray like ["a","b"] comes back as a String[] of length 2. An absent property
        // gives null from get and then null from the context, so files stays null instead of
        // becoming an empty array.
        torrentList.setFiles((String[]) context.deserialize(jsonObject.get(Stamp.xorChars("")), String[].class));
        torrentList.setHash(JsonFields.readString(jsonObject, ExtraHeaders.decode((Object) "")));
        torrentList.setCreatedBy(JsonFields.readString(jsonObject, Stamp.xorChars("")));
        torrentList.setAnnounce(JsonFields.readString(jsonObject, ExtraHeaders.decode((Object) "")));
        return torrentList;
    }
}
