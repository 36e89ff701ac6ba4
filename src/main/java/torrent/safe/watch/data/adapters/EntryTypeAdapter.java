/*
 * Converts a FileProgress to and from a flat Gson JsonObject with four values: a finished flag, a
 * path, and a position and a length read back as longs. Gson calls serialize when writing and
 * deserialize when reading. deserialize only forwards to read, which builds a fresh FileProgress
 * and fills it through its setters. Each key comes from a helper call at the point of use, so a
 * value that serialize writes is found by read only if the matching calls return the same text.
 */
package torrent.safe.watch.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.data.state.FileProgress;
import torrent.safe.watch.di.AppModule;
import torrent.safe.watch.ui.ItemSelectionPresenter;
import torrent.safe.watch.util.JsonFields;

public class EntryTypeAdapter implements JsonDeserializer, JsonSerializer<FileProgress> {

    private static final String KEY_FINISHED = ItemSelectionPresenter.unscramble((Object) "");
    private static final String KEY_PATH = AppModule.decrypt("");
    private static final String KEY_POSITION = ItemSelectionPresenter.unscramble((Object) "");
    private static final String KEY_LENGTH = AppModule.decrypt("");

    /**
     * Builds a new JsonObject with one primitive property per FileProgress value. The context is
     * not needed because each value is one that addProperty stores directly.
     */
    public JsonElement serialize(FileProgress fileProgress, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), fileProgress.isFinished());
        jsonObject.addProperty(AppModule.decrypt(""), fileProgress.getPath());
        jsonObject.addProperty(ItemSelectionPresenter.unscramble((Object) ""), fileProgress.getPosition());
        jsonObject.addProperty(AppModule.decrypt(""), fileProgress.getLength());

        return jsonObject;
    }

    /**
     * Casts the element straight to JsonObject, so a JSON array or primitive fails with
     * ClassCastException before any value is read. The JsonFields helpers then pull each value by
     * key into a new FileProgress, and the type and context arguments are ignored.
     */
    public FileProgress read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        FileProgress fileProgress = new FileProgress();

        fileProgress.setFinished(JsonFields.readBoolean(jsonObject, ItemSelectionPresenter.unscramble((Object) "")));
        fileProgress.setPath(JsonFields.readString(jsonObject, AppModule.decrypt("")));
        fileProgress.setPosition(JsonFields.readLong(jsonObject, ItemSelectionPresenter.unscramble((Object) "")));
        fileProgress.setLength(JsonFields.readLong(jsonObject, AppModule.decrypt("")));

        return fileProgress;
    }

    /**
     * The raw JsonDeserializer interface requires this method, which returns Object. It delegates
     * to read, so code holding this adapter can call read directly and get a FileProgress without
     * a cast.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return read(jsonElement, type, jsonDeserializationContext);
    }
}
