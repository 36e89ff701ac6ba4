/*
 * Converts TorrentState objects to and from JSON objects for Gson. serialize writes nine scalar
 * getters as properties and nests getMediaInfo through the serialization context, so whatever
 * adapter Gson holds for MediaDetails produces that sub-object. readRecord, reached through
 * deserialize, fills a new TorrentState from JsonFields readers and rebuilds the nested media
 * object through context.deserialize. Property names come from AdRequestManager.unscramble,
 * BooleanFlagBinder.decode and BooleanFlagBinder.xorDecode calls made at each use.
 */
package torrent.safe.watch.data.adapter.record;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.model.MediaDetails;
import torrent.safe.watch.data.model.TorrentState;
import torrent.safe.watch.binding.BooleanFlagBinder;
import torrent.safe.watch.util.JsonFields;

/**
 * The raw JsonDeserializer forces deserialize to return Object; readRecord returns the typed
 * TorrentState.
 */
public class TorrentRecordAdapter implements JsonDeserializer, JsonSerializer<TorrentState> {

    private static final String keyTitle = AdRequestManager.unscramble((Object) "");
    private static final String keyOwner = BooleanFlagBinder.decode("");
    private static final String keySaveDir = AdRequestManager.unscramble((Object) "");
    private static final String keySize = BooleanFlagBinder.decode("");
    private static final String keyFilePath = AdRequestManager.unscramble((Object) "");
    private static final String keyStatus = BooleanFlagBinder.decode("");
    private static final String keyCategory = AdRequestManager.unscramble((Object) "");
    private static final String keyHash = BooleanFlagBinder.decode("");
    private static final String keyPriority = AdRequestManager.unscramble((Object) "");
    private static final String keyMediaInfo = BooleanFlagBinder.decode("");

    @Override
    public JsonElement serialize(TorrentState src, Type typeOfSrc, JsonSerializationContext context) {
        // Scalars are added with addProperty, which turns null into JsonNull, so each name is
        // present in the output.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(AdRequestManager.unscramble((Object) ""), src.getFileName());
        jsonObject.addProperty(BooleanFlagBinder.decode(""), src.getOwner());
        jsonObject.addProperty(AdRequestManager.unscramble((Object) ""), src.getSaveDir());
        jsonObject.addProperty(BooleanFlagBinder.decode(""), src.getSize());
        jsonObject.addProperty(AdRequestManager.unscramble((Object) ""), src.getReady());
        jsonObject.addProperty(BooleanFlagBinder.decode(""), src.getStatus());
        jsonObject.addProperty(AdRequestManager.unscramble((Object) ""), src.getHidden());
        jsonObject.addProperty(BooleanFlagBinder.decode(""), src.getHash());
        jsonObject.addProperty(AdRequestManager.unscramble((Object) ""), src.getWatched());
        // context.serialize turns a null media object into JsonNull, so the nested property is
        // kept with a null value rather than left out.
        jsonObject.add(BooleanFlagBinder.decode(""), context.serialize(src.getMediaInfo()));
        return jsonObject;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Delegates without changes. readRecord reads only json, apart from handing context on for
        // the nested object.
        return readRecord(json, typeOfT, context);
    }

    public TorrentState readRecord(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A non-object element makes this cast throw ClassCastException.
        JsonObject jsonObject = (JsonObject) json;
        TorrentState torrentState = new TorrentState();
        torrentState.setReady(JsonFields.readBoolean(jsonObject, AdRequestManager.unscramble((Object) "")));
        torrentState.setHash(JsonFields.readString(jsonObject, BooleanFlagBinder.xorDecode("")));
        torrentState.setFileName(JsonFields.readString(jsonObject, AdRequestManager.unscramble((Object) "")));
        // The size is read with readLong, so setSize receives a long-width value.
        torrentState.setSize(JsonFields.readLong(jsonObject, BooleanFlagBinder.xorDecode("")));
        torrentState.setSaveDir(JsonFields.readString(jsonObject, AdRequestManager.unscramble((Object) "")));
        torrentState.setOwner(JsonFields.readString(jsonObject, BooleanFlagBinder.xorDecode("")));
        torrentState.setWatched(JsonFields.readBoolean(jsonObject, AdRequestManager.unscramble((Object) "")));
        torrentState.setStatus(JsonFields.readString(jsonObject, BooleanFlagBinder.xorDecode("")));
        torrentState.setHidden(JsonFields.readBoolean(jsonObject, AdRequestManager.unscramble((Object) "")));
        // jsonObject.get returns null for an absent name, and Gson's context returns null for null
        // or JsonNull input, so in either case mediaInfo ends up null. An object value is rebuilt
        // as a MediaDetails by Gson's registered handling for that class.
        torrentState.setMediaInfo((MediaDetails) context.deserialize(jsonObject.get(BooleanFlagBinder.decode("")), MediaDetails.class));
        return torrentState;
    }
}
