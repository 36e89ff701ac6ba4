/*
 * Converts a TorrentRecord to and from a Gson JsonObject with nine values. Three are primitives: a
 * duration, a start time and a finished flag. The other six are nested objects passed to the Gson
 * context: three TorrentItem values (original, metadata, override), two Peer values (preferences,
 * filter) and a TrackerInfo. Nested values reach TransferTypeAdapter, PeerTypeAdapter or the
 * TrackerInfo converter only through the context, so all of them must be registered on the same
 * Gson instance.
 */
package torrent.safe.watch.data.adapters.torrent;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.model.Peer;
import torrent.safe.watch.data.model.TorrentItem;
import torrent.safe.watch.data.model.TorrentRecord;
import torrent.safe.watch.data.model.TrackerInfo;
import torrent.safe.watch.data.prefs.PrefValue;
import torrent.safe.watch.sorting.SizeComparator;
import torrent.safe.watch.util.JsonFields;

public final class TorrentTypeAdapter implements JsonDeserializer, JsonSerializer<TorrentRecord> {
    private static final String KEY_START_TIME = SizeComparator.decode("");
    private static final String KEY_DURATION = PrefValue.decodeString("");
    private static final String KEY_METADATA = SizeComparator.decode("");
    private static final String KEY_FILTER = PrefValue.decodeString("");
    private static final String KEY_TRACKER = SizeComparator.decode("");
    private static final String KEY_ORIGINAL = PrefValue.decodeString("");
    private static final String KEY_PREFERENCES = SizeComparator.decode("");
    private static final String KEY_OVERRIDE = PrefValue.decodeString("");
    private static final String KEY_FINISHED = SizeComparator.decode("");

    /**
     * Primitives go in with addProperty and nested objects with add plus context.serialize. The
     * order of properties here differs from the order read uses, which is harmless because read
     * finds each value by key.
     */
    public JsonElement serialize(TorrentRecord torrentRecord, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(PrefValue.decodeString(""), torrentRecord.getDuration());
        jsonObject.addProperty(SizeComparator.decode(""), torrentRecord.getStartTime());
        // Each TorrentItem, Peer and TrackerInfo value is turned into its own JSON subtree by the
        // context, using whatever serializer Gson has for that class.
        jsonObject.add(PrefValue.decodeString(""), jsonSerializationContext.serialize(torrentRecord.getOriginal()));
        jsonObject.add(SizeComparator.decode(""), jsonSerializationContext.serialize(torrentRecord.getMetadata()));
        jsonObject.add(PrefValue.decodeString(""), jsonSerializationContext.serialize(torrentRecord.getOverride()));
        jsonObject.add(SizeComparator.decode(""), jsonSerializationContext.serialize(torrentRecord.getPreferences()));
        jsonObject.add(PrefValue.decodeString(""), jsonSerializationContext.serialize(torrentRecord.getFilter()));
        jsonObject.addProperty(SizeComparator.decode(""), torrentRecord.getFinished());
        jsonObject.add(PrefValue.decodeString(""), jsonSerializationContext.serialize(torrentRecord.getTracker()));

        return jsonObject;
    }

    /**
     * A non-object element fails at the cast. After that, primitives come from JsonFields and
     * nested values from the context, and each is set on a new TorrentRecord.
     */
    public TorrentRecord read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        TorrentRecord torrentRecord = new TorrentRecord();

        // The duration and the start time are both read as longs and the finished flag as a
        // boolean. The type and context arguments play no part in these primitive reads.
        torrentRecord.setDuration(JsonFields.readLong(jsonObject, SizeComparator.decode("")));
        torrentRecord.setStartTime(JsonFields.readLong(jsonObject, PrefValue.decodeString("")));
        // Passing TorrentItem.class tells the context which converter to use. For example, the
        // metadata subtree is rebuilt by TransferTypeAdapter when it is registered, and the same
        // applies to original and override.
        torrentRecord.setMetadata((TorrentItem) jsonDeserializationContext.deserialize(jsonObject.get(SizeComparator.decode("")), TorrentItem.class));
        torrentRecord.setOriginal((TorrentItem) jsonDeserializationContext.deserialize(jsonObject.get(PrefValue.decodeString("")), TorrentItem.class));
        torrentRecord.setOverride((TorrentItem) jsonDeserializationContext.deserialize(jsonObject.get(SizeComparator.decode("")), TorrentItem.class));
        // Preferences and filter are both read as Peer, so each JSON subtree must have the shape
        // that the Peer converter reads.
        torrentRecord.setPreferences((Peer) jsonDeserializationContext.deserialize(jsonObject.get(PrefValue.decodeString("")), Peer.class));
        torrentRecord.setFilter((Peer) jsonDeserializationContext.deserialize(jsonObject.get(SizeComparator.decode("")), Peer.class));
        torrentRecord.setFinished(JsonFields.readBoolean(jsonObject, PrefValue.decodeString("")));
        // JsonObject.get returns null when the key is absent, and that null is what the context
        // receives for the tracker.
        torrentRecord.setTracker((TrackerInfo) jsonDeserializationContext.deserialize(jsonObject.get(SizeComparator.decode("")), TrackerInfo.class));

        return torrentRecord;
    }

    /**
     * Satisfies the raw JsonDeserializer, whose method returns Object, by delegating to the typed
     * read.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return read(jsonElement, type, jsonDeserializationContext);
    }
}
