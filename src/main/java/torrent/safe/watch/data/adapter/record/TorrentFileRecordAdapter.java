/*
 * Converts MediaDetails objects to and from flat Gson JsonObjects. serialize copies ten getters
 * into primitive properties. deserialize passes straight to readFileRecord, which creates a fresh
 * MediaDetails and fills ten setters from the JsonFields readBoolean and readString helpers. Every
 * property name comes from a StringCipher.decrypt or Stamp.xorChars call made where the name is
 * used, so the JSON layout is whatever those calls return.
 */
package torrent.safe.watch.data.adapter.record;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.event.StringCipher;
import torrent.safe.watch.data.model.MediaDetails;
import torrent.safe.watch.data.tvshow.Stamp;
import torrent.safe.watch.util.JsonFields;

/**
 * JsonDeserializer is implemented without a type argument, so deserialize must return Object;
 * readFileRecord is the typed entry point that yields a MediaDetails.
 */
public final class TorrentFileRecordAdapter implements JsonDeserializer, JsonSerializer<MediaDetails> {

    private static final String keyLanguage = StringCipher.decrypt((Object) "");
    private static final String keyType = Stamp.xorChars("");
    private static final String keyYear = StringCipher.decrypt((Object) "");
    private static final String keyQuality = Stamp.xorChars("");
    private static final String keyCodec = StringCipher.decrypt((Object) "");
    private static final String keyRuntime = Stamp.xorChars("");
    private static final String keyRating = StringCipher.decrypt((Object) "");
    private static final String keyGenre = Stamp.xorChars("");
    private static final String keyName = StringCipher.decrypt((Object) "");
    private static final String keyDescription = Stamp.xorChars("");

    @Override
    public JsonElement serialize(MediaDetails src, Type typeOfSrc, JsonSerializationContext context) {
        // Gson's addProperty stores JsonNull for a null value, so a name is written even when its
        // getter returns null. A later addProperty with an equal name replaces the earlier value.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(StringCipher.decrypt((Object) ""), src.getLanguage());
        jsonObject.addProperty(Stamp.xorChars(""), src.getType());
        jsonObject.addProperty(StringCipher.decrypt((Object) ""), src.getExtension());
        jsonObject.addProperty(Stamp.xorChars(""), src.getResolution());
        jsonObject.addProperty(StringCipher.decrypt((Object) ""), src.getCodec());
        jsonObject.addProperty(Stamp.xorChars(""), src.getBitrate());
        jsonObject.addProperty(StringCipher.decrypt((Object) ""), src.getPlayable());
        jsonObject.addProperty(Stamp.xorChars(""), src.getContainer());
        jsonObject.addProperty(StringCipher.decrypt((Object) ""), src.getName());
        jsonObject.addProperty(Stamp.xorChars(""), src.getTitle());
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Passes all three arguments through unchanged. Only json affects the result of
        // readFileRecord.
        return readFileRecord(json, typeOfT, context);
    }

    public MediaDetails readFileRecord(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Any element that is not a JsonObject, such as a JsonArray, a primitive or JsonNull,
        // makes this cast throw ClassCastException before any field is read.
        JsonObject jsonObject = (JsonObject) json;
        // A new instance is built on every call, so no state is shared between deserializations.
        MediaDetails torrentFileRecord = new MediaDetails();
        // The playable flag is the only value read as a boolean. The other nine values are read as
        // strings, and missing or null properties are handled by the JsonFields helper, not here.
        torrentFileRecord.setPlayable(JsonFields.readBoolean(jsonObject, StringCipher.decrypt((Object) "")));
        torrentFileRecord.setLanguage(JsonFields.readString(jsonObject, Stamp.xorChars("")));
        torrentFileRecord.setType(JsonFields.readString(jsonObject, StringCipher.decrypt((Object) "")));
        torrentFileRecord.setBitrate(JsonFields.readString(jsonObject, Stamp.xorChars("")));
        torrentFileRecord.setName(JsonFields.readString(jsonObject, StringCipher.decrypt((Object) "")));
        torrentFileRecord.setTitle(JsonFields.readString(jsonObject, Stamp.xorChars("")));
        torrentFileRecord.setExtension(JsonFields.readString(jsonObject, StringCipher.decrypt((Object) "")));
        torrentFileRecord.setContainer(JsonFields.readString(jsonObject, Stamp.xorChars("")));
        torrentFileRecord.setResolution(JsonFields.readString(jsonObject, StringCipher.decrypt((Object) "")));
        torrentFileRecord.setCodec(JsonFields.readString(jsonObject, Stamp.xorChars("")));
        return torrentFileRecord;
    }
}
