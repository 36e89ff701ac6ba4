/*
 * Converts a Manifest to and from a Gson JsonObject holding a version number and a nested map of
 * FileRecord entries. The version is a plain property. The map is handed to the Gson context in
 * both directions, so its FileRecord values go through whatever converter Gson has for that type,
 * such as FlaggedValueTypeAdapter. deserialize forwards to read, which builds a new Manifest.
 */
package torrent.safe.watch.data.adapters.manifest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import torrent.safe.watch.data.model.FileRecord;
import torrent.safe.watch.data.model.Manifest;
import torrent.safe.watch.data.model.StringTags;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.JsonFields;

public final class MapHolderTypeAdapter implements JsonDeserializer, JsonSerializer<Manifest> {
    private static final String KEY_VERSION = ItemSelectionPresenter.unscramble((Object) "");
    private static final String KEY_ENTRIES = StringTags.decode((Object) "");

    public JsonElement serialize(Manifest manifest, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), manifest.getVersion());
        // The context serializes the whole map as a nested JSON object keyed by the map's keys.
        // Each FileRecord value goes through the FileRecord serializer registered on the same Gson
        // instance rather than being written by hand here.
        jsonObject.add(StringTags.decode((Object) ""), jsonSerializationContext.serialize(manifest.getEntries()));

        return jsonObject;
    }

    public Manifest read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        Manifest manifest = new Manifest();

        manifest.setVersion(JsonFields.readLong(jsonObject, ItemSelectionPresenter.unscramble((Object) "")));
        // The anonymous TypeToken subclass keeps the generic type HashMap<String, FileRecord> past
        // erasure, so the context builds a HashMap with FileRecord values instead of an untyped
        // map. JsonObject.get returns null when the key is absent, and that null is what reaches
        // the context.
        manifest.setEntries((Map<String, FileRecord>) jsonDeserializationContext.deserialize(jsonObject.get(StringTags.decode((Object) "")), new TypeToken<HashMap<String, FileRecord>>() {
        }
                .getType()));

        return manifest;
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
