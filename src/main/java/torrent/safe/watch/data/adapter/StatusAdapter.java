/*
 * Converts Progress to and from a two-member JSON object holding a completion flag and a byte
 * count. The keys are decoded once when the class loads, and deserialize forwards to readStatus.
 */
package torrent.safe.watch.data.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.storage.SourceStorageCleaner;
import torrent.safe.watch.data.model.Progress;
import torrent.safe.watch.data.torrent_downloader.fetch.StorageLocation;
import torrent.safe.watch.util.JsonFields;

public class StatusAdapter
implements JsonDeserializer,
JsonSerializer<Progress> {
    private static final String KEY_FLAG = StorageLocation.decodeString("");
    /**
     * Although the constant is named for time, it carries the byte count from getBytes, both when
     * writing and when reading.
     */
    private static final String KEY_TIME = SourceStorageCleaner.xorDecode("");

    @Override
    public JsonElement serialize(Progress progress, Type type, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty(KEY_FLAG, Boolean.valueOf(progress.isComplete()));
        // Boxed as Long so the byte count uses addProperty's Number overload.
        json.addProperty(KEY_TIME, Long.valueOf(progress.getBytes()));
        return json;
    }

    @Override
    public Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
        return readStatus(element, type, context);
    }

    public Progress readStatus(JsonElement element, Type type, JsonDeserializationContext context) {
        // Input that is not a JSON object fails here with ClassCastException.
        JsonObject json = (JsonObject) element;
        Progress progress = new Progress();
        progress.setComplete(JsonFields.readBoolean(json, KEY_FLAG));
        // Uses the two-argument readLong, unlike StatsAdapter, which passes an explicit 0L
        // default.
        progress.setBytes(JsonFields.readLong(json, KEY_TIME));
        return progress;
    }
}
