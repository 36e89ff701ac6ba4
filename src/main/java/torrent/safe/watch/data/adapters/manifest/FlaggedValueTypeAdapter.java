/*
 * Converts a FileRecord to and from a flat Gson JsonObject with three values: a completion flag, a
 * name, and a size read back as a long. serialize writes each getter's value with addProperty.
 * deserialize forwards to read, which casts the element to JsonObject and fills a new FileRecord
 * through its setters. MapHolderTypeAdapter relies on Gson finding this converter for the
 * FileRecord values inside a Manifest's entries map.
 */
package torrent.safe.watch.data.adapters.manifest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.account.AuthToken2;
import torrent.safe.watch.data.model.FileRecord;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.JsonFields;

public final class FlaggedValueTypeAdapter implements JsonDeserializer, JsonSerializer<FileRecord> {
    private static final String KEY_NAME = AuthToken2.decode((Object) "");
    private static final String KEY_COMPLETE = ItemSelectionPresenter.unscramble((Object) "");
    private static final String KEY_SIZE = AuthToken2.decode((Object) "");

    /**
     * Writes the three values as primitive properties of a new object. The context is not used
     * because nothing here is nested.
     */
    public JsonElement serialize(FileRecord fileRecord, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), fileRecord.getComplete());
        jsonObject.addProperty(AuthToken2.decode((Object) ""), fileRecord.getName());
        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), fileRecord.getSize());

        return jsonObject;
    }

    /**
     * The cast to JsonObject throws ClassCastException for an array or primitive element. Each
     * value is then looked up by key through the JsonFields helpers, and type and context are
     * ignored.
     */
    public FileRecord read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        FileRecord fileRecord = new FileRecord();

        fileRecord.setComplete(JsonFields.readBoolean(jsonObject, AuthToken2.decode((Object) "")));
        fileRecord.setName(JsonFields.readString(jsonObject, ItemSelectionPresenter.unscramble((Object) "")));
        fileRecord.setSize(JsonFields.readLong(jsonObject, AuthToken2.decode((Object) "")));

        return fileRecord;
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
