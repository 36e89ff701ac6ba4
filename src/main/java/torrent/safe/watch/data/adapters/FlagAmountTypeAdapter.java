/*
 * Converts a TimedFlag to and from a two-property Gson JsonObject holding its enabled flag and its
 * timestamp, which is read back as a long. serialize writes both values with addProperty.
 * deserialize forwards to read, which casts the element to JsonObject and copies both values into
 * a new TimedFlag through its setters.
 */
package torrent.safe.watch.data.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import torrent.safe.watch.ads.AdRequestManager;
import torrent.safe.watch.data.model.TimedFlag;
import torrent.safe.watch.ui.SwitchStateHolder;
import torrent.safe.watch.util.JsonFields;

public class FlagAmountTypeAdapter implements JsonDeserializer, JsonSerializer<TimedFlag> {

    private static final String KEY_ENABLED = SwitchStateHolder.xorText("");
    private static final String KEY_TIMESTAMP = AdRequestManager.unscramble((Object) "");

    /**
     * Builds a fresh object on every call and leaves the type and context unused, since both
     * values are primitives.
     */
    public JsonElement serialize(TimedFlag timedFlag, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty(SwitchStateHolder.xorText(""), timedFlag.getEnabled());
        jsonObject.addProperty(AdRequestManager.unscramble((Object) ""), timedFlag.getTimestamp());

        return jsonObject;
    }

    /**
     * A non-object element such as an array fails at the cast. readBoolean and readLong fetch the
     * two values by the same key calls that serialize uses.
     */
    public TimedFlag read(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        JsonObject jsonObject = (JsonObject) jsonElement;
        TimedFlag timedFlag = new TimedFlag();

        timedFlag.setEnabled(JsonFields.readBoolean(jsonObject, SwitchStateHolder.xorText("")));
        timedFlag.setTimestamp(JsonFields.readLong(jsonObject, AdRequestManager.unscramble((Object) "")));

        return timedFlag;
    }

    /**
     * This Object-returning override satisfies the raw JsonDeserializer and delegates to the typed
     * read.
     */
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) {
        return read(jsonElement, type, jsonDeserializationContext);
    }
}
